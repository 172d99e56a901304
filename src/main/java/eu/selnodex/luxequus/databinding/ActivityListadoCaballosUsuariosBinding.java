/*
 * Inflates or wraps the activity_listado_caballos_usuarios layout and looks up eight views by id,
 * among them a RecyclerView, a search EditText, two LinearLayout containers and a header kept as a
 * plain View. bind checks the ids in a fixed order and throws on the first one absent, so a
 * returned instance has every field non-null. Both inflate overloads build the view and hand it to
 * bind.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityListadoCaballosUsuariosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView botonAgregarNuevoCaballo;

  @NonNull
  public final TextView botonBuscar;

  @NonNull
  public final EditText inputTerminoBusqueda;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView listado;

  @NonNull
  public final LinearLayout llBusqueda;

  @NonNull
  public final View navigationHeader;

  /**
   * A LinearLayout container bound alongside listado; both are present in any successful binding,
   * and nothing here changes which one is visible.
   */
  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final TextView textoNoItems;

  /**
   * Called only from bind with views that were all found; it stores them without checks.
   */
  private ActivityListadoCaballosUsuariosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView botonAgregarNuevoCaballo, @NonNull TextView botonBuscar,
      @NonNull EditText inputTerminoBusqueda, @NonNull RecyclerView listado,
      @NonNull LinearLayout llBusqueda, @NonNull View navigationHeader,
      @NonNull LinearLayout noItems, @NonNull TextView textoNoItems) {
    this.rootView = rootView;
    this.botonAgregarNuevoCaballo = botonAgregarNuevoCaballo;
    this.botonBuscar = botonBuscar;
    this.inputTerminoBusqueda = inputTerminoBusqueda;
    this.listado = listado;
    this.llBusqueda = llBusqueda;
    this.navigationHeader = navigationHeader;
    this.noItems = noItems;
    this.textoNoItems = textoNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListadoCaballosUsuariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListadoCaballosUsuariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root; parent, if non-null, supplies
    // layout params, and it must be non-null when attachToParent is true because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_listado_caballos_usuarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListadoCaballosUsuariosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported after the block.
    int id;
    // For example, if the first five views exist but navigationHeader does not, the sixth check
    // breaks with id set to R.id.navigationHeader, and noItems and textoNoItems are never looked
    // up.
    missingId: {
      id = R.id.botonAgregarNuevoCaballo;
      TextView botonAgregarNuevoCaballo = rootView.findViewById(id);
      if (botonAgregarNuevoCaballo == null) {
        break missingId;
      }

      id = R.id.botonBuscar;
      TextView botonBuscar = rootView.findViewById(id);
      if (botonBuscar == null) {
        break missingId;
      }

      id = R.id.inputTerminoBusqueda;
      EditText inputTerminoBusqueda = rootView.findViewById(id);
      if (inputTerminoBusqueda == null) {
        break missingId;
      }

      id = R.id.listado;
      RecyclerView listado = rootView.findViewById(id);
      if (listado == null) {
        break missingId;
      }

      id = R.id.llBusqueda;
      LinearLayout llBusqueda = rootView.findViewById(id);
      if (llBusqueda == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      View navigationHeader = rootView.findViewById(id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.noItems;
      LinearLayout noItems = rootView.findViewById(id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.textoNoItems;
      TextView textoNoItems = rootView.findViewById(id);
      if (textoNoItems == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityListadoCaballosUsuariosBinding((LinearLayout) rootView,
          botonAgregarNuevoCaballo, botonBuscar, inputTerminoBusqueda, listado, llBusqueda,
          navigationHeader, noItems, textoNoItems);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
