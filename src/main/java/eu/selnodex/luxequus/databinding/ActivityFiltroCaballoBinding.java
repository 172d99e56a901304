/*
 * Inflates or wraps the activity_filtro_caballo layout and looks up eighteen of its child views by
 * id, storing them in public final fields next to the root LinearLayout. Both inflate overloads
 * end in bind, which does every lookup, so a caller never gets a partly filled object: either all
 * eighteen views are found or bind throws. The constructor is private, so instances come only from
 * bind. The fields point into the view tree that bind was given, so they reflect that tree and no
 * other.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

import io.apptik.widget.MultiSlider;

public final class ActivityFiltroCaballoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed as LinearLayout because bind casts
   * the bound view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView capaTextView;

  @NonNull
  public final TextView disciplinaTextView;

  @NonNull
  public final TextView eliminarCapa;

  @NonNull
  public final TextView eliminarPrecio;

  @NonNull
  public final TextView eliminarRaza;

  @NonNull
  public final TextView eliminarSexo;

  @NonNull
  public final AutoCompleteTextView inputUbicacion;

  @NonNull
  public final TextView labelEdad;

  /**
   * A container LinearLayout rather than a leaf widget; only the container is bound here, not the
   * children it holds.
   */
  @NonNull
  public final LinearLayout listaDisciplinas;

  @NonNull
  public final TextView precioTextView;

  /**
   * A MultiSlider from the io.apptik widget library rather than a platform view; bind looks it up
   * like the others, so a layout entry of another class under this id fails the assignment with a
   * ClassCastException.
   */
  @NonNull
  public final MultiSlider rangeEdad;

  @NonNull
  public final TextView razaTextView;

  @NonNull
  public final TextView seleccionarCapa;

  @NonNull
  public final TextView seleccionarDisciplina;

  @NonNull
  public final TextView seleccionarPrecio;

  @NonNull
  public final TextView seleccionarRaza;

  @NonNull
  public final TextView seleccionarSexo;

  @NonNull
  public final TextView sexoTextView;

  /**
   * Takes views that bind has already found and stores them unchanged; it does no lookup or null
   * check of its own.
   */
  private ActivityFiltroCaballoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView capaTextView, @NonNull TextView disciplinaTextView,
      @NonNull TextView eliminarCapa, @NonNull TextView eliminarPrecio,
      @NonNull TextView eliminarRaza, @NonNull TextView eliminarSexo,
      @NonNull AutoCompleteTextView inputUbicacion, @NonNull TextView labelEdad,
      @NonNull LinearLayout listaDisciplinas, @NonNull TextView precioTextView,
      @NonNull MultiSlider rangeEdad, @NonNull TextView razaTextView,
      @NonNull TextView seleccionarCapa, @NonNull TextView seleccionarDisciplina,
      @NonNull TextView seleccionarPrecio, @NonNull TextView seleccionarRaza,
      @NonNull TextView seleccionarSexo, @NonNull TextView sexoTextView) {
    this.rootView = rootView;
    this.capaTextView = capaTextView;
    this.disciplinaTextView = disciplinaTextView;
    this.eliminarCapa = eliminarCapa;
    this.eliminarPrecio = eliminarPrecio;
    this.eliminarRaza = eliminarRaza;
    this.eliminarSexo = eliminarSexo;
    this.inputUbicacion = inputUbicacion;
    this.labelEdad = labelEdad;
    this.listaDisciplinas = listaDisciplinas;
    this.precioTextView = precioTextView;
    this.rangeEdad = rangeEdad;
    this.razaTextView = razaTextView;
    this.seleccionarCapa = seleccionarCapa;
    this.seleccionarDisciplina = seleccionarDisciplina;
    this.seleccionarPrecio = seleccionarPrecio;
    this.seleccionarRaza = seleccionarRaza;
    this.seleccionarSexo = seleccionarSexo;
    this.sexoTextView = sexoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, whether it was inflated here or supplied by
    // the caller.
    return rootView;
  }

  @NonNull
  public static ActivityFiltroCaballoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltroCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the call returns the layout's own root rather than the parent;
    // parent only supplies layout params here, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_filtro_caballo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent with true fails
      // here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltroCaballoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block is left early, it holds the id of the first
    // view that was not found.
    int id;
    // Lookups run in a fixed order and each breaks out on null; for example, if capaTextView and
    // disciplinaTextView exist but eliminarCapa does not, the third check breaks with id equal to
    // R.id.eliminarCapa, and the later fifteen views are never searched.
    missingId: {
      id = R.id.capaTextView;
      // findViewById searches rootView and its descendants, so a matching id anywhere in the tree
      // satisfies the check.
      TextView capaTextView = rootView.findViewById(id);
      if (capaTextView == null) {
        break missingId;
      }

      id = R.id.disciplinaTextView;
      TextView disciplinaTextView = rootView.findViewById(id);
      if (disciplinaTextView == null) {
        break missingId;
      }

      id = R.id.eliminarCapa;
      TextView eliminarCapa = rootView.findViewById(id);
      if (eliminarCapa == null) {
        break missingId;
      }

      id = R.id.eliminarPrecio;
      TextView eliminarPrecio = rootView.findViewById(id);
      if (eliminarPrecio == null) {
        break missingId;
      }

      id = R.id.eliminarRaza;
      TextView eliminarRaza = rootView.findViewById(id);
      if (eliminarRaza == null) {
        break missingId;
      }

      id = R.id.eliminarSexo;
      TextView eliminarSexo = rootView.findViewById(id);
      if (eliminarSexo == null) {
        break missingId;
      }

      id = R.id.inputUbicacion;
      AutoCompleteTextView inputUbicacion = rootView.findViewById(id);
      if (inputUbicacion == null) {
        break missingId;
      }

      id = R.id.labelEdad;
      TextView labelEdad = rootView.findViewById(id);
      if (labelEdad == null) {
        break missingId;
      }

      id = R.id.listaDisciplinas;
      LinearLayout listaDisciplinas = rootView.findViewById(id);
      if (listaDisciplinas == null) {
        break missingId;
      }

      id = R.id.precioTextView;
      TextView precioTextView = rootView.findViewById(id);
      if (precioTextView == null) {
        break missingId;
      }

      id = R.id.rangeEdad;
      MultiSlider rangeEdad = rootView.findViewById(id);
      if (rangeEdad == null) {
        break missingId;
      }

      id = R.id.razaTextView;
      TextView razaTextView = rootView.findViewById(id);
      if (razaTextView == null) {
        break missingId;
      }

      id = R.id.seleccionarCapa;
      TextView seleccionarCapa = rootView.findViewById(id);
      if (seleccionarCapa == null) {
        break missingId;
      }

      id = R.id.seleccionarDisciplina;
      TextView seleccionarDisciplina = rootView.findViewById(id);
      if (seleccionarDisciplina == null) {
        break missingId;
      }

      id = R.id.seleccionarPrecio;
      TextView seleccionarPrecio = rootView.findViewById(id);
      if (seleccionarPrecio == null) {
        break missingId;
      }

      id = R.id.seleccionarRaza;
      TextView seleccionarRaza = rootView.findViewById(id);
      if (seleccionarRaza == null) {
        break missingId;
      }

      id = R.id.seleccionarSexo;
      TextView seleccionarSexo = rootView.findViewById(id);
      if (seleccionarSexo == null) {
        break missingId;
      }

      id = R.id.sexoTextView;
      TextView sexoTextView = rootView.findViewById(id);
      if (sexoTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast assumes the bound root
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityFiltroCaballoBinding((LinearLayout) rootView, capaTextView,
          disciplinaTextView, eliminarCapa, eliminarPrecio, eliminarRaza, eliminarSexo,
          inputUbicacion, labelEdad, listaDisciplinas, precioTextView, rangeEdad, razaTextView,
          seleccionarCapa, seleccionarDisciplina, seleccionarPrecio, seleccionarRaza,
          seleccionarSexo, sexoTextView);
    }
    // Turns the numeric id left by the failed check into its resource name, so the message names
    // the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an unchecked NullPointerException, so binding an incomplete layout
    // yields no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
