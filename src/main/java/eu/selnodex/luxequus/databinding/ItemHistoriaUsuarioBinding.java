/*
 * Wraps the _item_historia_usuario layout and exposes its story ImageView and the date TextView.
 * inflate creates the view tree and passes it to bind. bind looks up iv_historia and then
 * texto_fecha. It returns the holder when both are found and otherwise throws a
 * NullPointerException naming the first absent ID.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemHistoriaUsuarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistoria;

  @NonNull
  public final TextView textoFecha;

  private ItemHistoriaUsuarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHistoria, @NonNull TextView textoFecha) {
    this.rootView = rootView;
    this.ivHistoria = ivHistoria;
    this.textoFecha = textoFecha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoriaUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoriaUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; any parent only provides layout parameters, and addView
    // needs that parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._item_historia_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoriaUsuarioBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID, so the message below names
    // exactly the first view that was missing.
    missingId: {
      id = R.id.iv_historia;
      ImageView ivHistoria = rootView.findViewById(id);
      if (ivHistoria == null) {
        break missingId;
      }

      id = R.id.texto_fecha;
      TextView textoFecha = rootView.findViewById(id);
      if (textoFecha == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ItemHistoriaUsuarioBinding((ConstraintLayout) rootView, ivHistoria, textoFecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
