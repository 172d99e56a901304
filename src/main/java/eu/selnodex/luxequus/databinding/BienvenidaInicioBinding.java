package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

/**
 * The _bienvenida_inicio layout has no views with ids, so the binding holds only the root.
 */
public final class BienvenidaInicioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BienvenidaInicioBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Gets the root view for this instance
   *
   * @return rootView
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @return the new view object
   */
  @NonNull
  public static BienvenidaInicioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param parent An optional parent to be the parent for the inflated view
   * @param attachToParent Whether the inflated view should be attached to the parent
   * @return the new view object
   */
  @NonNull
  public static BienvenidaInicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root is returned as is; a true attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout._bienvenida_inicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view.
   *
   * @param rootView The root view of the layout
   * @return the binding for rootView
   */
  @NonNull
  public static BienvenidaInicioBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so an explicit check is the only guard against a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new BienvenidaInicioBinding((ConstraintLayout) rootView);
  }
}
