/*
 * Binds fragment_busqueda_usuarios, a LinearLayout root with a RecyclerView listado and a noItems
 * LinearLayout containing textoNoItems. The shape matches the horse search binding, but the ids
 * resolve against this class's own layout resource. inflate produces the view tree and delegates
 * to bind, which checks each child in order. bind constructs the holder only when all three exist.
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

public final class FragmentBusquedaUsuariosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listado;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final TextView textoNoItems;

  private FragmentBusquedaUsuariosBinding(@NonNull LinearLayout rootView,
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
  public static FragmentBusquedaUsuariosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater with no container to take layout parameters from, so
    // layout attributes on the root element may be dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusquedaUsuariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_busqueda_usuarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusquedaUsuariosBinding bind(@NonNull View rootView) {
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

      // Reached only when all three lookups returned non-null, which is what lets the fields be
      // marked NonNull.
      return new FragmentBusquedaUsuariosBinding((LinearLayout) rootView, listado, noItems,
          textoNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
