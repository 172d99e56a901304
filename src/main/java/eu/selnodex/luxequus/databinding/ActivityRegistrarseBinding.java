/*
 * Binds the activity_registrarse layout to typed references. The inflate overloads build the tree,
 * then bind finds thirteen child views in a fixed sequence, from botonEnviar to tvUrlPrivacidad.
 * bind stops at the first absent view and throws a NullPointerException naming it. Otherwise it
 * passes all of them, with the LinearLayout root, to the private constructor. The fields are
 * final, so a binding always refers to the same views for its whole life.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityRegistrarseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView botonEnviar;

  @NonNull
  public final TextView botonEnviarDesactivado;

  @NonNull
  public final TextView cargador;

  /**
   * Declared as AppCompatCheckBox, so the view under this ID must be that class or a subclass.
   * Otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox cbPrivacidad;

  @NonNull
  public final TextView errorClave;

  @NonNull
  public final TextView errorEmail;

  @NonNull
  public final TextView errorUsuario;

  @NonNull
  public final EditText inputClave;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputUsuario;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvArroba;

  @NonNull
  public final TextView tvUrlPrivacidad;

  /**
   * Parameters follow the same order as the lookups in bind. Many share the types TextView or
   * EditText, so a reordering would compile yet assign views to the wrong fields.
   */
  private ActivityRegistrarseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView botonEnviar, @NonNull TextView botonEnviarDesactivado,
      @NonNull TextView cargador, @NonNull AppCompatCheckBox cbPrivacidad,
      @NonNull TextView errorClave, @NonNull TextView errorEmail, @NonNull TextView errorUsuario,
      @NonNull EditText inputClave, @NonNull EditText inputEmail, @NonNull EditText inputUsuario,
      @NonNull ScrollView scroll, @NonNull TextView tvArroba, @NonNull TextView tvUrlPrivacidad) {
    this.rootView = rootView;
    this.botonEnviar = botonEnviar;
    this.botonEnviarDesactivado = botonEnviarDesactivado;
    this.cargador = cargador;
    this.cbPrivacidad = cbPrivacidad;
    this.errorClave = errorClave;
    this.errorEmail = errorEmail;
    this.errorUsuario = errorUsuario;
    this.inputClave = inputClave;
    this.inputEmail = inputEmail;
    this.inputUsuario = inputUsuario;
    this.scroll = scroll;
    this.tvArroba = tvArroba;
    this.tvUrlPrivacidad = tvUrlPrivacidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrarseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrarseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root instead of parent. The optional
    // attach follows. attachToParent true requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_registrarse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrarseBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. For example, if both
    // errorEmail and tvArroba are absent, the break happens at errorEmail and tvArroba is never
    // searched.
    missingId: {
      id = R.id.botonEnviar;
      TextView botonEnviar = rootView.findViewById(id);
      if (botonEnviar == null) {
        break missingId;
      }

      id = R.id.botonEnviarDesactivado;
      TextView botonEnviarDesactivado = rootView.findViewById(id);
      if (botonEnviarDesactivado == null) {
        break missingId;
      }

      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.cbPrivacidad;
      // The assignment casts whatever view has this ID to AppCompatCheckBox. A plain view of
      // another class throws ClassCastException here.
      AppCompatCheckBox cbPrivacidad = rootView.findViewById(id);
      if (cbPrivacidad == null) {
        break missingId;
      }

      id = R.id.errorClave;
      TextView errorClave = rootView.findViewById(id);
      if (errorClave == null) {
        break missingId;
      }

      id = R.id.errorEmail;
      TextView errorEmail = rootView.findViewById(id);
      if (errorEmail == null) {
        break missingId;
      }

      id = R.id.errorUsuario;
      TextView errorUsuario = rootView.findViewById(id);
      if (errorUsuario == null) {
        break missingId;
      }

      id = R.id.inputClave;
      EditText inputClave = rootView.findViewById(id);
      if (inputClave == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      EditText inputEmail = rootView.findViewById(id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputUsuario;
      EditText inputUsuario = rootView.findViewById(id);
      if (inputUsuario == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvArroba;
      TextView tvArroba = rootView.findViewById(id);
      if (tvArroba == null) {
        break missingId;
      }

      id = R.id.tvUrlPrivacidad;
      TextView tvUrlPrivacidad = rootView.findViewById(id);
      if (tvUrlPrivacidad == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout.
      return new ActivityRegistrarseBinding((LinearLayout) rootView, botonEnviar,
          botonEnviarDesactivado, cargador, cbPrivacidad, errorClave, errorEmail, errorUsuario,
          inputClave, inputEmail, inputUsuario, scroll, tvArroba, tvUrlPrivacidad);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
