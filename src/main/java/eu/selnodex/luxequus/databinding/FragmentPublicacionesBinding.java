/*
 * Holds direct references to the five views of the publications layout: a FloatingActionButton, a
 * RecyclerView, a TextView, a NestedScrollView and a SwipeRefreshLayout, with a ConstraintLayout
 * root. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * view by id and builds the holder, or throws when one is absent.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.selnodex.luxequus.R;

public final class FragmentPublicacionesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fbUp;

  @NonNull
  public final RecyclerView listadoPublicaciones;

  @NonNull
  public final TextView noPublicaciones;

  @NonNull
  public final NestedScrollView nsvNoItems;

  @NonNull
  public final SwipeRefreshLayout recargarPublicaciones;

  private FragmentPublicacionesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fbUp, @NonNull RecyclerView listadoPublicaciones,
      @NonNull TextView noPublicaciones, @NonNull NestedScrollView nsvNoItems,
      @NonNull SwipeRefreshLayout recargarPublicaciones) {
    this.rootView = rootView;
    this.fbUp = fbUp;
    this.listadoPublicaciones = listadoPublicaciones;
    this.noPublicaciones = noPublicaciones;
    this.nsvNoItems = nsvNoItems;
    this.recargarPublicaciones = recargarPublicaciones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply layout params; the view is added afterwards
    // by addView. Calling this with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_publicaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicacionesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a break leaves the block, id names the view
    // that was not found. The lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.fbUp;
      FloatingActionButton fbUp = rootView.findViewById(id);
      if (fbUp == null) {
        break missingId;
      }

      id = R.id.listadoPublicaciones;
      RecyclerView listadoPublicaciones = rootView.findViewById(id);
      if (listadoPublicaciones == null) {
        break missingId;
      }

      id = R.id.noPublicaciones;
      TextView noPublicaciones = rootView.findViewById(id);
      if (noPublicaciones == null) {
        break missingId;
      }

      id = R.id.nsvNoItems;
      NestedScrollView nsvNoItems = rootView.findViewById(id);
      if (nsvNoItems == null) {
        break missingId;
      }

      id = R.id.recargarPublicaciones;
      SwipeRefreshLayout recargarPublicaciones = rootView.findViewById(id);
      if (recargarPublicaciones == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type fails this cast with a
      // ClassCastException.
      return new FragmentPublicacionesBinding((ConstraintLayout) rootView, fbUp, listadoPublicaciones,
          noPublicaciones, nsvNoItems, recargarPublicaciones);
    }
    // Turns the numeric id into its resource name, so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
