/*
 * Gives typed access to the three text views of the update-version layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called directly on a
 * root that was already inflated. bind looks up each view by id in turn and builds the instance
 * only when all three are found; otherwise it throws with the resource name of the failed id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonUpdate;

  @NonNull
  public final TextView logo;

  @NonNull
  public final TextView textView5;

  private ActivityUpdateVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonUpdate, @NonNull TextView logo, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
    this.logo = logo;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so parent still supplies layout
    // params without attaching twice; when attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateVersionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps to the shared error path with id still holding the id just tried;
    // for example, if button_update is found but logo is not, id equals R.id.logo when the block
    // is left.
    missingId: {
      id = R.id.button_update;
      TextView buttonUpdate = rootView.findViewById(id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUpdateVersionBinding((ConstraintLayout) rootView, buttonUpdate, logo,
          textView5);
    }
    // Turns the numeric id into its resource name so the exception message says which view could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
