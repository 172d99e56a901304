/*
 * Binds the activity_ordenable_caballos layout, whose LinearLayoutCompat root contains a single
 * RecyclerView exposed as rvLista. inflate builds the tree and calls bind, which throws with the
 * view's resource name if rvLista is absent.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityOrdenableCaballosBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvLista;

  private ActivityOrdenableCaballosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvLista) {
    this.rootView = rootView;
    this.rvLista = rvLista;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdenableCaballosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdenableCaballosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root; when
    // attachToParent is true the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ordenable_caballos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdenableCaballosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvLista;
      RecyclerView rvLista = rootView.findViewById(id);
      if (rvLista == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat requires that exact root type in the layout, otherwise
      // ClassCastException is thrown.
      return new ActivityOrdenableCaballosBinding((LinearLayoutCompat) rootView, rvLista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
