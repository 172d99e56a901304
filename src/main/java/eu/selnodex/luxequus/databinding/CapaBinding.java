/*
 * Gives typed access to a modal layout with a LinearLayout root, two button text views, a text
 * view and a title text view. The inflate overloads end in bind, which looks up the four children
 * by id in order, and the root itself also serves as layoutModal1. When a lookup fails, bind
 * throws with the resource name of that id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class CapaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView botonAceptar;

  @NonNull
  public final TextView botonCancelar;

  /**
   * The same object as rootView, so changes made through either reference affect the same view.
   */
  @NonNull
  public final LinearLayout layoutModal1;

  @NonNull
  public final TextView texto;

  @NonNull
  public final TextView titulo;

  private CapaBinding(@NonNull LinearLayout rootView, @NonNull TextView botonAceptar,
      @NonNull TextView botonCancelar, @NonNull LinearLayout layoutModal1, @NonNull TextView texto,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.botonAceptar = botonAceptar;
    this.botonCancelar = botonCancelar;
    this.layoutModal1 = layoutModal1;
    this.texto = texto;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view to parent only on request; a null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout._capa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order aceptar, cancelar, texto, titulo; the first one not found decides
      // the id named in the exception.
      id = R.id.boton_aceptar;
      TextView botonAceptar = rootView.findViewById(id);
      if (botonAceptar == null) {
        break missingId;
      }

      id = R.id.boton_cancelar;
      TextView botonCancelar = rootView.findViewById(id);
      if (botonCancelar == null) {
        break missingId;
      }

      // layoutModal1 is the root view itself, not a child lookup, so it cannot be missing and
      // needs no id check.
      LinearLayout layoutModal1 = (LinearLayout) rootView;

      id = R.id.texto;
      TextView texto = rootView.findViewById(id);
      if (texto == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = rootView.findViewById(id);
      if (titulo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for both casts to succeed, or ClassCastException is
      // thrown.
      return new CapaBinding((LinearLayout) rootView, botonAceptar, botonCancelar, layoutModal1,
          texto, titulo);
    }
    // Reports the failed lookup by resource name, for example the texto id when only the two
    // buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
