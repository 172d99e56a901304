/*
 * Binds the activity_recuperar_clave layout. The inflate overloads build the tree and delegate to
 * bind. bind looks up botonEnviar, botonEnviarDesactivado, cargador, errorGenerico, inputUsuario
 * and scroll in that order. It stops at the first one missing and throws, otherwise it stores all
 * six with the LinearLayout root in an immutable holder. Callers must use only inflate or bind,
 * because the constructor is private.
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
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityRecuperarClaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView botonEnviar;

  @NonNull
  public final TextView botonEnviarDesactivado;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final TextView errorGenerico;

  @NonNull
  public final EditText inputUsuario;

  @NonNull
  public final ScrollView scroll;

  /**
   * Argument order must match the call in bind. Several parameters are TextViews, so a swap would
   * still compile but bind the wrong views.
   */
  private ActivityRecuperarClaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView botonEnviar, @NonNull TextView botonEnviarDesactivado,
      @NonNull TextView cargador, @NonNull TextView errorGenerico,
      @NonNull EditText inputUsuario, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.botonEnviar = botonEnviar;
    this.botonEnviarDesactivado = botonEnviarDesactivado;
    this.cargador = cargador;
    this.errorGenerico = errorGenerico;
    this.inputUsuario = inputUsuario;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecuperarClaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecuperarClaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, which bind expects.
    // Attaching happens afterwards, and only if asked. Passing attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.activity_recuperar_clave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecuperarClaveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, if only scroll is absent, five lookups succeed and the message names scroll.
    missingId: {
      id = R.id.botonEnviar;
      // findViewById is generic here. A view with this ID of a non-TextView class fails with
      // ClassCastException rather than taking the missing-view path.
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

      id = R.id.errorGenerico;
      TextView errorGenerico = rootView.findViewById(id);
      if (errorGenerico == null) {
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

      return new ActivityRecuperarClaveBinding((LinearLayout) rootView, botonEnviar,
          botonEnviarDesactivado, cargador, errorGenerico, inputUsuario, scroll);
    }
    // getResourceName returns the full package:type/entry name, which the message carries for the
    // failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
