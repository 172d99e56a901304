/*
 * Binds the activity_subida layout, whose root is a ConstraintLayout, to typed view references.
 * The inflate overloads build the tree and hand the root to bind. bind finds eighteen views in a
 * fixed sequence, from agregarCaballoEtiquetado to scrollPagina, each through findViewById on the
 * root. The first absent view ends the search with a NullPointerException naming its ID. Otherwise
 * all eighteen go to the private constructor, so a binding object always holds non-null references
 * that never change.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import eu.selnodex.luxequus.R;

public final class ActivitySubidaBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which getRoot returns in place of the plain View of the interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agregarCaballoEtiquetado;

  /**
   * Declared as View, so any view class under this ID is accepted. Only its absence can fail.
   */
  @NonNull
  public final View cabecera;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final LinearLayout contenedorCargador;

  @NonNull
  public final LinearLayout contenedorDescripcion;

  /**
   * A second ConstraintLayout inside the tree. It is distinct from rootView and located by its own
   * ID.
   */
  @NonNull
  public final ConstraintLayout contenedorGaleria;

  @NonNull
  public final LinearLayout contenedorNoMenciones;

  @NonNull
  public final TextView errorUbicacion;

  /**
   * An androidx ViewPager. A framework or other pager class under this ID would fail the cast in
   * bind.
   */
  @NonNull
  public final ViewPager galeria;

  @NonNull
  public final EditText inputDescripcion;

  /**
   * AutoCompleteTextView from the framework, so the view under this ID must extend it.
   */
  @NonNull
  public final AutoCompleteTextView inputUbicacion;

  /**
   * TextInputLayout from the Material components library. The view under this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final TextInputLayout lbDescripcion;

  @NonNull
  public final LinearLayout listaCaballosEtiquetados;

  /**
   * android.widget.GridLayout. A view of a GridLayout class that does not extend this one fails
   * the cast in bind.
   */
  @NonNull
  public final GridLayout listaMenciones;

  @NonNull
  public final LinearLayout mencionesContenedor;

  @NonNull
  public final LinearLayout paginacion;

  @NonNull
  public final LinearLayout publicacionInformacion;

  @NonNull
  public final ScrollView scrollPagina;

  /**
   * Private and reached only from bind. The parameter order mirrors the lookups there, and several
   * share a type, such as the seven LinearLayouts. A swapped argument would compile yet bind the
   * wrong view.
   */
  private ActivitySubidaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agregarCaballoEtiquetado, @NonNull View cabecera,
      @NonNull TextView cargador, @NonNull LinearLayout contenedorCargador,
      @NonNull LinearLayout contenedorDescripcion, @NonNull ConstraintLayout contenedorGaleria,
      @NonNull LinearLayout contenedorNoMenciones, @NonNull TextView errorUbicacion,
      @NonNull ViewPager galeria, @NonNull EditText inputDescripcion,
      @NonNull AutoCompleteTextView inputUbicacion, @NonNull TextInputLayout lbDescripcion,
      @NonNull LinearLayout listaCaballosEtiquetados, @NonNull GridLayout listaMenciones,
      @NonNull LinearLayout mencionesContenedor, @NonNull LinearLayout paginacion,
      @NonNull LinearLayout publicacionInformacion, @NonNull ScrollView scrollPagina) {
    this.rootView = rootView;
    this.agregarCaballoEtiquetado = agregarCaballoEtiquetado;
    this.cabecera = cabecera;
    this.cargador = cargador;
    this.contenedorCargador = contenedorCargador;
    this.contenedorDescripcion = contenedorDescripcion;
    this.contenedorGaleria = contenedorGaleria;
    this.contenedorNoMenciones = contenedorNoMenciones;
    this.errorUbicacion = errorUbicacion;
    this.galeria = galeria;
    this.inputDescripcion = inputDescripcion;
    this.inputUbicacion = inputUbicacion;
    this.lbDescripcion = lbDescripcion;
    this.listaCaballosEtiquetados = listaCaballosEtiquetados;
    this.listaMenciones = listaMenciones;
    this.mencionesContenedor = mencionesContenedor;
    this.paginacion = paginacion;
    this.publicacionInformacion = publicacionInformacion;
    this.scrollPagina = scrollPagina;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_subida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubidaBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the ID being searched, so a break leaves it on the first
    // missing one. For example, if galeria and paginacion are both absent, the exception names
    // galeria and the later lookups never run.
    missingId: {
      id = R.id.agregarCaballoEtiquetado;
      TextView agregarCaballoEtiquetado = rootView.findViewById(id);
      if (agregarCaballoEtiquetado == null) {
        break missingId;
      }

      id = R.id.cabecera;
      // Because this is typed View, this lookup never throws ClassCastException.
      View cabecera = rootView.findViewById(id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.contenedorCargador;
      LinearLayout contenedorCargador = rootView.findViewById(id);
      if (contenedorCargador == null) {
        break missingId;
      }

      id = R.id.contenedorDescripcion;
      LinearLayout contenedorDescripcion = rootView.findViewById(id);
      if (contenedorDescripcion == null) {
        break missingId;
      }

      id = R.id.contenedorGaleria;
      ConstraintLayout contenedorGaleria = rootView.findViewById(id);
      if (contenedorGaleria == null) {
        break missingId;
      }

      id = R.id.contenedorNoMenciones;
      LinearLayout contenedorNoMenciones = rootView.findViewById(id);
      if (contenedorNoMenciones == null) {
        break missingId;
      }

      id = R.id.errorUbicacion;
      TextView errorUbicacion = rootView.findViewById(id);
      if (errorUbicacion == null) {
        break missingId;
      }

      id = R.id.galeria;
      ViewPager galeria = rootView.findViewById(id);
      if (galeria == null) {
        break missingId;
      }

      id = R.id.inputDescripcion;
      EditText inputDescripcion = rootView.findViewById(id);
      if (inputDescripcion == null) {
        break missingId;
      }

      id = R.id.inputUbicacion;
      AutoCompleteTextView inputUbicacion = rootView.findViewById(id);
      if (inputUbicacion == null) {
        break missingId;
      }

      id = R.id.lbDescripcion;
      // The generic findViewById casts to TextInputLayout here. A view of another class under this
      // ID throws ClassCastException before the null check.
      TextInputLayout lbDescripcion = rootView.findViewById(id);
      if (lbDescripcion == null) {
        break missingId;
      }

      id = R.id.listaCaballosEtiquetados;
      LinearLayout listaCaballosEtiquetados = rootView.findViewById(id);
      if (listaCaballosEtiquetados == null) {
        break missingId;
      }

      id = R.id.listaMenciones;
      GridLayout listaMenciones = rootView.findViewById(id);
      if (listaMenciones == null) {
        break missingId;
      }

      id = R.id.mencionesContenedor;
      LinearLayout mencionesContenedor = rootView.findViewById(id);
      if (mencionesContenedor == null) {
        break missingId;
      }

      id = R.id.paginacion;
      LinearLayout paginacion = rootView.findViewById(id);
      if (paginacion == null) {
        break missingId;
      }

      id = R.id.publicacionInformacion;
      LinearLayout publicacionInformacion = rootView.findViewById(id);
      if (publicacionInformacion == null) {
        break missingId;
      }

      id = R.id.scrollPagina;
      ScrollView scrollPagina = rootView.findViewById(id);
      if (scrollPagina == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast needs the layout root to be a
      // ConstraintLayout.
      return new ActivitySubidaBinding((ConstraintLayout) rootView, agregarCaballoEtiquetado,
          cabecera, cargador, contenedorCargador, contenedorDescripcion, contenedorGaleria,
          contenedorNoMenciones, errorUbicacion, galeria, inputDescripcion, inputUbicacion,
          lbDescripcion, listaCaballosEtiquetados, listaMenciones, mencionesContenedor, paginacion,
          publicacionInformacion, scrollPagina);
    }
    // getResourceName gives the full package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
