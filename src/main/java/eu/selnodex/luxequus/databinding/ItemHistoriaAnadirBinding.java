/*
 * Exposes the image container and the add-story image of the _item_historia_anadir layout, whose
 * root is a ConstraintLayout. inflate produces the view tree and passes it to bind. bind finds
 * cl_imagenes and then iv_historia_anadir. It returns the holder if both exist and otherwise
 * throws, naming the first ID it lacked.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import eu.selnodex.luxequus.R;

public final class ItemHistoriaAnadirBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImagenes;

  @NonNull
  public final ShapeableImageView ivHistoriaAnadir;

  private ItemHistoriaAnadirBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImagenes, @NonNull ShapeableImageView ivHistoriaAnadir) {
    this.rootView = rootView;
    this.clImagenes = clImagenes;
    this.ivHistoriaAnadir = ivHistoriaAnadir;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoriaAnadirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoriaAnadirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; the parent only lends its layout parameters, and
    // addView attaches by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout._item_historia_anadir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoriaAnadirBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id set to that view's ID; for example, a missing
    // cl_imagenes stops the search before iv_historia_anadir is tried.
    missingId: {
      id = R.id.cl_imagenes;
      ConstraintLayout clImagenes = rootView.findViewById(id);
      if (clImagenes == null) {
        break missingId;
      }

      id = R.id.iv_historia_anadir;
      ShapeableImageView ivHistoriaAnadir = rootView.findViewById(id);
      if (ivHistoriaAnadir == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHistoriaAnadirBinding((ConstraintLayout) rootView, clImagenes,
          ivHistoriaAnadir);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
