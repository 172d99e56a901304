/*
 * Holds direct references to the views of the change-password layout. inflate builds the layout
 * and passes its root to bind, which looks up each required view by ID in a fixed order and builds
 * the holder once all are found. The first ID that is not found stops the lookup with a
 * NullPointerException naming that resource. The public fields are final and are set once in the
 * private constructor.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

/**
 * Holds the change-password views that bind finds; instances are created only through inflate or
 * bind.
 */
public final class ActivityCambiarClaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cambiarClaveGuardar;

  @NonNull
  public final TextView cambiarClaveGuardarDesactivado;

  @NonNull
  public final EditText cambiarclaveInputConfirmacontraseA;

  @NonNull
  public final EditText cambiarclaveInputContraseAActual;

  @NonNull
  public final EditText cambiarclaveInputNuevacontraseA;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final TextView errorGenerico;

  @NonNull
  public final ScrollView scroll;

  private ActivityCambiarClaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cambiarClaveGuardar, @NonNull TextView cambiarClaveGuardarDesactivado,
      @NonNull EditText cambiarclaveInputConfirmacontraseA,
      @NonNull EditText cambiarclaveInputContraseAActual,
      @NonNull EditText cambiarclaveInputNuevacontraseA, @NonNull TextView cargador,
      @NonNull TextView errorGenerico, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.cambiarClaveGuardar = cambiarClaveGuardar;
    this.cambiarClaveGuardarDesactivado = cambiarClaveGuardarDesactivado;
    this.cambiarclaveInputConfirmacontraseA = cambiarclaveInputConfirmacontraseA;
    this.cambiarclaveInputContraseAActual = cambiarclaveInputContraseAActual;
    this.cambiarclaveInputNuevacontraseA = cambiarclaveInputNuevacontraseA;
    this.cargador = cargador;
    this.errorGenerico = errorGenerico;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCambiarClaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCambiarClaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view to parent only if requested. Passing
    // attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.activity_cambiar_clave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCambiarClaveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so after a break id still holds the ID that
    // was missing, and the error names that exact view.
    missingId: {
      id = R.id.cambiar_clave_guardar;
      TextView cambiarClaveGuardar = rootView.findViewById(id);
      if (cambiarClaveGuardar == null) {
        break missingId;
      }

      id = R.id.cambiar_clave_guardar_desactivado;
      TextView cambiarClaveGuardarDesactivado = rootView.findViewById(id);
      if (cambiarClaveGuardarDesactivado == null) {
        break missingId;
      }

      id = R.id.cambiarclave_input_confirmacontraseA;
      EditText cambiarclaveInputConfirmacontraseA = rootView.findViewById(id);
      if (cambiarclaveInputConfirmacontraseA == null) {
        break missingId;
      }

      id = R.id.cambiarclave_input_contraseA_actual;
      EditText cambiarclaveInputContraseAActual = rootView.findViewById(id);
      if (cambiarclaveInputContraseAActual == null) {
        break missingId;
      }

      id = R.id.cambiarclave_input_nuevacontraseA;
      EditText cambiarclaveInputNuevacontraseA = rootView.findViewById(id);
      if (cambiarclaveInputNuevacontraseA == null) {
        break missingId;
      }

      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.error_generico;
      TextView errorGenerico = rootView.findViewById(id);
      if (errorGenerico == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityCambiarClaveBinding((LinearLayout) rootView, cambiarClaveGuardar,
          cambiarClaveGuardarDesactivado, cambiarclaveInputConfirmacontraseA,
          cambiarclaveInputContraseAActual, cambiarclaveInputNuevacontraseA, cargador,
          errorGenerico, scroll);
    }
    // Turns the numeric ID into its resource name, so the exception message shows a readable name
    // and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
