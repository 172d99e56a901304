/*
 * Inflates or wraps the activity_inicio layout and looks up four views by id under a LinearLayout
 * root. The view with id ToolbarCabecera is passed to CabeceraBusquedaBinding.bind, and this
 * binding holds the resulting nested binding rather than the raw view. The other three are kept as
 * a FrameLayout, a plain View and an AppBottomNavigationView. Lookups run in order, and the first
 * missing id raises the exception.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.tools.AppBottomNavigationView;

public final class ActivityInicioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with id ToolbarCabecera, not the view itself.
   */
  @NonNull
  public final CabeceraBusquedaBinding ToolbarCabecera;

  @NonNull
  public final FrameLayout fragmentPrincipal;

  /**
   * Kept as a plain View, so only the generic View API is available through this field.
   */
  @NonNull
  public final View includeToolbar;

  @NonNull
  public final AppBottomNavigationView menuNavegacion;

  private ActivityInicioBinding(@NonNull LinearLayout rootView,
      @NonNull CabeceraBusquedaBinding ToolbarCabecera, @NonNull FrameLayout fragmentPrincipal,
      @NonNull View includeToolbar, @NonNull AppBottomNavigationView menuNavegacion) {
    this.rootView = rootView;
    this.ToolbarCabecera = ToolbarCabecera;
    this.fragmentPrincipal = fragmentPrincipal;
    this.includeToolbar = includeToolbar;
    this.menuNavegacion = menuNavegacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInicioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInicioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported after the block.
    int id;
    missingId: {
      id = R.id.ToolbarCabecera;
      View ToolbarCabecera = rootView.findViewById(id);
      if (ToolbarCabecera == null) {
        break missingId;
      }
      // Runs right after the header is found and before the remaining three lookups, so anything
      // CabeceraBusquedaBinding.bind throws surfaces ahead of a missing fragmentPrincipal or
      // menuNavegacion.
      CabeceraBusquedaBinding binding_ToolbarCabecera = CabeceraBusquedaBinding.bind(ToolbarCabecera);

      id = R.id.fragmentPrincipal;
      FrameLayout fragmentPrincipal = rootView.findViewById(id);
      if (fragmentPrincipal == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }

      id = R.id.menuNavegacion;
      AppBottomNavigationView menuNavegacion = rootView.findViewById(id);
      if (menuNavegacion == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw header view, to the constructor; the root cast
      // requires a LinearLayout.
      return new ActivityInicioBinding((LinearLayout) rootView, binding_ToolbarCabecera,
          fragmentPrincipal, includeToolbar, menuNavegacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
