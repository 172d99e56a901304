/*
 * Inflates or wraps the activity_historias layout, whose root must be a ConstraintLayout, and
 * looks up a single ViewPager2 by id. Both inflate overloads pass the inflated view to bind, which
 * throws if the pager is absent.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import eu.selnodex.luxequus.R;

public final class ActivityHistoriasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vpHistorias;

  private ActivityHistoriasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 vpHistorias) {
    this.rootView = rootView;
    this.vpHistorias = vpHistorias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own top view; attaching to parent
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_historias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoriasBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported after the block.
    int id;
    missingId: {
      id = R.id.vpHistorias;
      ViewPager2 vpHistorias = rootView.findViewById(id);
      if (vpHistorias == null) {
        break missingId;
      }

      // Reached only when the pager was found; the root is cast to ConstraintLayout, so binding
      // any other root type throws ClassCastException.
      return new ActivityHistoriasBinding((ConstraintLayout) rootView, vpHistorias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
