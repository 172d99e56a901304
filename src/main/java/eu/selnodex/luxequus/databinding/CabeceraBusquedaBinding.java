/*
 * Gives typed access to a search header layout whose root is a Toolbar holding two image views and
 * an edit text. The inflate overloads end in bind, which looks up each child by id in a fixed
 * order. It builds the instance only when all three are found; otherwise it throws naming the
 * first id that failed.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class CabeceraBusquedaBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView btnFiltro;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final AppCompatEditText inputBusqueda;

  private CabeceraBusquedaBinding(@NonNull Toolbar rootView, @NonNull ImageView btnFiltro,
      @NonNull ImageView btnSearch, @NonNull AppCompatEditText inputBusqueda) {
    this.rootView = rootView;
    this.btnFiltro = btnFiltro;
    this.btnSearch = btnSearch;
    this.inputBusqueda = inputBusqueda;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CabeceraBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabeceraBusquedaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout._cabecera_busqueda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabeceraBusquedaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run filtro, search, then input; if both btn_search and input_busqueda are missing,
      // the message names btn_search because the block is left at the first miss.
      id = R.id.btn_filtro;
      ImageView btnFiltro = rootView.findViewById(id);
      if (btnFiltro == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.input_busqueda;
      AppCompatEditText inputBusqueda = rootView.findViewById(id);
      if (inputBusqueda == null) {
        break missingId;
      }

      // The root must be a Toolbar, matching getRoot's return type, or the cast throws
      // ClassCastException.
      return new CabeceraBusquedaBinding((Toolbar) rootView, btnFiltro, btnSearch, inputBusqueda);
    }
    // Converts the failed id to its resource name so the exception says which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
