/*
 * Gives typed access to the two TextViews of the _item_origen layout and to its LinearLayout root.
 * Instances come only from the static factories. The inflate overloads create the view tree and
 * delegate to bind, which checks that both children exist before calling the private constructor.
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

public final class ItemOrigenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView origenTitle;

  @NonNull
  public final TextView seleccionarOrigen;

  private ItemOrigenBinding(@NonNull LinearLayout rootView, @NonNull TextView origenTitle,
      @NonNull TextView seleccionarOrigen) {
    this.rootView = rootView;
    this.origenTitle = origenTitle;
    this.seleccionarOrigen = seleccionarOrigen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrigenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrigenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added with addView below, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout._item_origen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrigenBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, the block is left with id holding that view's id,
    // which the code after the block reports. origenTitle is tried first.
    missingId: {
      id = R.id.origenTitle;
      TextView origenTitle = rootView.findViewById(id);
      if (origenTitle == null) {
        break missingId;
      }

      id = R.id.seleccionarOrigen;
      TextView seleccionarOrigen = rootView.findViewById(id);
      if (seleccionarOrigen == null) {
        break missingId;
      }

      return new ItemOrigenBinding((LinearLayout) rootView, origenTitle, seleccionarOrigen);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
