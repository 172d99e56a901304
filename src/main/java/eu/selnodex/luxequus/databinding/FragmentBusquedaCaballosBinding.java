/*
 * Binds the fragment_busqueda_caballos layout: a LinearLayout root holding a RecyclerView named
 * listado, plus a noItems LinearLayout with its textoNoItems TextView. The single-argument inflate
 * delegates to the three-argument one with no parent, which inflates and hands the root to bind.
 * bind looks up the three children in order and either builds the holder or throws, naming the
 * first id that failed.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class FragmentBusquedaCaballosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listado;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final TextView textoNoItems;

  private FragmentBusquedaCaballosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listado, @NonNull LinearLayout noItems,
      @NonNull TextView textoNoItems) {
    this.rootView = rootView;
    this.listado = listado;
    this.noItems = noItems;
    this.textoNoItems = textoNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusquedaCaballosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusquedaCaballosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the view is attached below, and only when
    // requested, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_busqueda_caballos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusquedaCaballosBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.listado;
      RecyclerView listado = rootView.findViewById(id);
      if (listado == null) {
        break missingId;
      }

      id = R.id.no_items;
      LinearLayout noItems = rootView.findViewById(id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.texto_no_items;
      TextView textoNoItems = rootView.findViewById(id);
      if (textoNoItems == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type raises
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentBusquedaCaballosBinding((LinearLayout) rootView, listado, noItems,
          textoNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
