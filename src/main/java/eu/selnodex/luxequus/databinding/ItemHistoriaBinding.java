/*
 * Gives typed access to the story image and the user-name text in the _item_historia layout,
 * rooted in a ConstraintLayout. inflate creates the tree and always goes through bind. bind
 * resolves iv_historia and then tv_userName, and throws a NullPointerException with the resource
 * name of the first one not found.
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

import com.google.android.material.imageview.ShapeableImageView;

import eu.selnodex.luxequus.R;

public final class ItemHistoriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHistoria;

  @NonNull
  public final TextView tvUserName;

  private ItemHistoriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHistoria, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivHistoria = ivHistoria;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false, so the parent only supplies layout parameters; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout._item_historia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoriaBinding bind(@NonNull View rootView) {
    int id;
    // The search stops at the first null result, and id still holds that view's ID for the error
    // message.
    missingId: {
      id = R.id.iv_historia;
      ShapeableImageView ivHistoria = rootView.findViewById(id);
      if (ivHistoria == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException.
      return new ItemHistoriaBinding((ConstraintLayout) rootView, ivHistoria, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
