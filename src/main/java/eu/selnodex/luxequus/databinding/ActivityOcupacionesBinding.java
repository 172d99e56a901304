/*
 * Exposes the activity_ocupaciones layout as typed fields: a LinearLayout root, a LinearLayout
 * named listaOcupaciones and two TextViews. inflate creates the tree and hands it to bind, which
 * resolves each child by id in a fixed order and throws a NullPointerException that names the
 * first id it cannot find.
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

public final class ActivityOcupacionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listaOcupaciones;

  @NonNull
  public final TextView principal;

  @NonNull
  public final TextView tvDescription;

  private ActivityOcupacionesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listaOcupaciones, @NonNull TextView principal,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.listaOcupaciones = listaOcupaciones;
    this.principal = principal;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcupacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcupacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attachment happens in the next step
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ocupaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcupacionesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so if principal is missing the message names
    // principal, even when tv_description is missing as well.
    missingId: {
      id = R.id.listaOcupaciones;
      LinearLayout listaOcupaciones = rootView.findViewById(id);
      if (listaOcupaciones == null) {
        break missingId;
      }

      id = R.id.principal;
      TextView principal = rootView.findViewById(id);
      if (principal == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; inflating a layout with a different root type makes this
      // cast throw ClassCastException.
      return new ActivityOcupacionesBinding((LinearLayout) rootView, listaOcupaciones, principal,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
