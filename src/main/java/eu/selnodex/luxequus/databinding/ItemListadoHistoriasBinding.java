/*
 * Wraps the _item_listado_historias layout, whose root is itself the RecyclerView of stories.
 * inflate and bind follow the same path as the other holders, but bind looks up no IDs and only
 * casts the root.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemListadoHistoriasBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvHistorias;

  private ItemListadoHistoriasBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvHistorias) {
    this.rootView = rootView;
    this.rvHistorias = rvHistorias;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListadoHistoriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListadoHistoriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._item_listado_historias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListadoHistoriasBinding bind(@NonNull View rootView) {
    // No ID lookup is done here, so a null root is the only failure this method checks for
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvHistorias and rootView point to the same object, so both fields of the binding refer to
    // one RecyclerView; a root of any other type throws ClassCastException.
    RecyclerView rvHistorias = (RecyclerView) rootView;

    return new ItemListadoHistoriasBinding((RecyclerView) rootView, rvHistorias);
  }
}
