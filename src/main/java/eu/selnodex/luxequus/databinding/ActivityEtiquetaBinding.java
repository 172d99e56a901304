/*
 * Binds the activity_etiqueta layout to an object holding its LinearLayout root and three required
 * children: a FrameLayout, a LinearLayout and a TextView. The inflate overloads create the tree
 * and pass its root to bind. bind looks up each child by id in order, exits at the first one not
 * found, and either builds the instance or throws a NullPointerException naming that id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityEtiquetaBinding implements ViewBinding {
  /**
   * Root view, set only after bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final TextView textoNoItems;

  private ActivityEtiquetaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentoPublicaciones, @NonNull LinearLayout noItems,
      @NonNull TextView textoNoItems) {
    this.rootView = rootView;
    this.fragmentoPublicaciones = fragmentoPublicaciones;
    this.noItems = noItems;
    this.textoNoItems = textoNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEtiquetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtiquetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    // Passing parent while not attaching lets the inflater still build layout params from it.
    View root = inflater.inflate(R.layout.activity_etiqueta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEtiquetaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the first id that was not found.
    int id;
    // Lookups run in field order and stop at the first miss. With noItems and textoNoItems both
    // absent, the message names only noItems.
    missingId: {
      id = R.id.fragmentoPublicaciones;
      // findViewById casts to FrameLayout, so a view with this id of another class throws
      // ClassCastException.
      FrameLayout fragmentoPublicaciones = rootView.findViewById(id);
      if (fragmentoPublicaciones == null) {
        break missingId;
      }

      id = R.id.noItems;
      LinearLayout noItems = rootView.findViewById(id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.textoNoItems;
      TextView textoNoItems = rootView.findViewById(id);
      if (textoNoItems == null) {
        break missingId;
      }

      // Reached only when all three children were found, so every field is non-null.
      return new ActivityEtiquetaBinding((LinearLayout) rootView, fragmentoPublicaciones, noItems,
          textoNoItems);
    }
    // getResourceName turns id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
