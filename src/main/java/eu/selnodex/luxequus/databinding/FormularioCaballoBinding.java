/*
 * Declares the typed view fields and the two bindable variables, incluirAltura and caballo, for
 * the formulario_caballo layout, and leaves the work of applying them to a subclass. The static
 * methods inflate or bind through ViewDataBinding with the layout id and a binding component. Once
 * a binding exists, the abstract setters store a value, mark it dirty and schedule a rebind, after
 * which the views show the Caballo's data. The getters return whatever was last set, including
 * null.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Caballo;

import io.apptik.widget.MultiSlider;

public abstract class FormularioCaballoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView botonEnviar;

  @NonNull
  public final TextView botonEnviarDesactivado;

  @NonNull
  public final LinearLayout cambiarAvatar;

  /**
   * Displays the nombre of the Caballo's capa, or nothing when either one is null. The same
   * pattern holds for precio, raza and sexo.
   */
  @NonNull
  public final TextView capa;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final MaterialCheckBox cbAltura;

  @NonNull
  public final LinearLayout contenedorEliminarCaballo;

  @NonNull
  public final LinearLayout contenedorTranferirPropiedad;

  @NonNull
  public final TextView editarCapa;

  @NonNull
  public final TextView editarDisciplina;

  @NonNull
  public final TextView editarPrecio;

  @NonNull
  public final TextView editarRaza;

  @NonNull
  public final TextView editarSexo;

  @NonNull
  public final TextView eliminar;

  @NonNull
  public final TextView eliminarCaballo;

  @NonNull
  public final TextView eliminarCapa;

  @NonNull
  public final TextView eliminarFecha;

  @NonNull
  public final TextView eliminarPrecio;

  @NonNull
  public final TextView eliminarRaza;

  @NonNull
  public final TextView eliminarSexo;

  @NonNull
  public final TextView errorDescripcion;

  @NonNull
  public final TextView errorEcuestre;

  @NonNull
  public final TextView errorEstatura;

  @NonNull
  public final TextView errorNTranspondedorElectronico;

  @NonNull
  public final TextView errorNombre;

  @NonNull
  public final TextView errorTarjetaFederativa;

  @NonNull
  public final TextView errorUbicacion;

  @NonNull
  public final TextView errorUeln;

  @NonNull
  public final TextView errorUsuario;

  @NonNull
  public final TextView iconoAvatar;

  /**
   * Input fields are filled from the matching Caballo getter on each Caballo rebind. Text typed
   * here is therefore overwritten whenever a new Caballo is set or all bindings are invalidated.
   */
  @NonNull
  public final EditText inputDescripcion;

  /**
   * Bound to the Caballo's web value.
   */
  @NonNull
  public final EditText inputEcuestreUrl;

  @NonNull
  public final MultiSlider inputEstatura;

  @NonNull
  public final EditText inputNTranspondedorElectronico;

  @NonNull
  public final EditText inputNombre;

  @NonNull
  public final EditText inputTarjetaFederativa;

  /**
   * Shows the nombre of the Caballo's ubicacion object rather than a plain string field.
   */
  @NonNull
  public final AutoCompleteTextView inputUbicacion;

  @NonNull
  public final EditText inputUeln;

  /**
   * Focusable and drawn in R.color.negro only while the Caballo's id is 0 or no Caballo is set.
   * Any other id makes it unfocusable and colors it R.color.gris.
   */
  @NonNull
  public final EditText inputUsuario;

  @NonNull
  public final TextView lbEstatura;

  @NonNull
  public final RadioGroup listaDisciplinas;

  @NonNull
  public final LinearLayout listaOrigenes;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView principal;

  @NonNull
  public final TextView raza;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView sexo;

  @NonNull
  public final TextView transferir;

  @NonNull
  public final TextView transferirTexto;

  @NonNull
  public final TextView tvArroba;

  @NonNull
  public final TextView tvEditarFecha;

  /**
   * May be null. A null value is treated as false when applied, which makes the subclass dim
   * mboundView8 to half opacity.
   */
  @Bindable
  protected Boolean mIncluirAltura;

  /**
   * Source of all text in the form. A null value leaves every bound field empty, and the id check
   * then treats it as id 0.
   */
  @Bindable
  protected Caballo mCaballo;

  /**
   * Only stores the views it receives. The argument order must match the order in which the
   * subclass passes slots from its bindings array: most parameters share the TextView type, so a
   * swap would still compile but wire the wrong view.
   */
  protected FormularioCaballoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView botonEnviar, TextView botonEnviarDesactivado,
      LinearLayout cambiarAvatar, TextView capa, TextView cargador, MaterialCheckBox cbAltura,
      LinearLayout contenedorEliminarCaballo, LinearLayout contenedorTranferirPropiedad,
      TextView editarCapa, TextView editarDisciplina, TextView editarPrecio, TextView editarRaza,
      TextView editarSexo, TextView eliminar, TextView eliminarCaballo, TextView eliminarCapa,
      TextView eliminarFecha, TextView eliminarPrecio, TextView eliminarRaza, TextView eliminarSexo,
      TextView errorDescripcion, TextView errorEcuestre, TextView errorEstatura,
      TextView errorNTranspondedorElectronico, TextView errorNombre,
      TextView errorTarjetaFederativa, TextView errorUbicacion, TextView errorUeln,
      TextView errorUsuario, TextView iconoAvatar, EditText inputDescripcion,
      EditText inputEcuestreUrl, MultiSlider inputEstatura,
      EditText inputNTranspondedorElectronico, EditText inputNombre, EditText inputTarjetaFederativa,
      AutoCompleteTextView inputUbicacion, EditText inputUeln, EditText inputUsuario,
      TextView lbEstatura, RadioGroup listaDisciplinas, LinearLayout listaOrigenes, TextView precio,
      TextView principal, TextView raza, ScrollView scroll, TextView sexo, TextView transferir,
      TextView transferirTexto, TextView tvArroba, TextView tvEditarFecha) {
    // _localFieldCount sizes the table of observed fields that the base class keeps; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.botonEnviar = botonEnviar;
    this.botonEnviarDesactivado = botonEnviarDesactivado;
    this.cambiarAvatar = cambiarAvatar;
    this.capa = capa;
    this.cargador = cargador;
    this.cbAltura = cbAltura;
    this.contenedorEliminarCaballo = contenedorEliminarCaballo;
    this.contenedorTranferirPropiedad = contenedorTranferirPropiedad;
    this.editarCapa = editarCapa;
    this.editarDisciplina = editarDisciplina;
    this.editarPrecio = editarPrecio;
    this.editarRaza = editarRaza;
    this.editarSexo = editarSexo;
    this.eliminar = eliminar;
    this.eliminarCaballo = eliminarCaballo;
    this.eliminarCapa = eliminarCapa;
    this.eliminarFecha = eliminarFecha;
    this.eliminarPrecio = eliminarPrecio;
    this.eliminarRaza = eliminarRaza;
    this.eliminarSexo = eliminarSexo;
    this.errorDescripcion = errorDescripcion;
    this.errorEcuestre = errorEcuestre;
    this.errorEstatura = errorEstatura;
    this.errorNTranspondedorElectronico = errorNTranspondedorElectronico;
    this.errorNombre = errorNombre;
    this.errorTarjetaFederativa = errorTarjetaFederativa;
    this.errorUbicacion = errorUbicacion;
    this.errorUeln = errorUeln;
    this.errorUsuario = errorUsuario;
    this.iconoAvatar = iconoAvatar;
    this.inputDescripcion = inputDescripcion;
    this.inputEcuestreUrl = inputEcuestreUrl;
    this.inputEstatura = inputEstatura;
    this.inputNTranspondedorElectronico = inputNTranspondedorElectronico;
    this.inputNombre = inputNombre;
    this.inputTarjetaFederativa = inputTarjetaFederativa;
    this.inputUbicacion = inputUbicacion;
    this.inputUeln = inputUeln;
    this.inputUsuario = inputUsuario;
    this.lbEstatura = lbEstatura;
    this.listaDisciplinas = listaDisciplinas;
    this.listaOrigenes = listaOrigenes;
    this.precio = precio;
    this.principal = principal;
    this.raza = raza;
    this.scroll = scroll;
    this.sexo = sexo;
    this.transferir = transferir;
    this.transferirTexto = transferirTexto;
    this.tvArroba = tvArroba;
    this.tvEditarFecha = tvEditarFecha;
  }

  /**
   * Implementations must mark incluirAltura dirty and request a rebind, because storing the field
   * alone would not update the views.
   */
  public abstract void setIncluirAltura(@Nullable Boolean incluirAltura);

  @Nullable
  public Boolean getIncluirAltura() {
    return mIncluirAltura;
  }

  /**
   * As with setIncluirAltura, the views update on a later rebind, not inside this call.
   */
  public abstract void setCaballo(@Nullable Caballo caballo);

  @Nullable
  public Caballo getCaballo() {
    return mCaballo;
  }

  @NonNull
  public static FormularioCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormularioCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class is created. It must stay
    // R.layout.formulario_caballo for the result to be a FormularioCaballoBinding.
    return ViewDataBinding.<FormularioCaballoBinding>inflateInternal(inflater, R.layout.formulario_caballo, root, attachToRoot, component);
  }

  @NonNull
  public static FormularioCaballoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormularioCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params; the caller must add the root to a
    // view tree.
    return ViewDataBinding.<FormularioCaballoBinding>inflateInternal(inflater, R.layout.formulario_caballo, null, false, component);
  }

  /**
   * Binds an already inflated formulario_caballo tree instead of inflating a new one.
   */
  public static FormularioCaballoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormularioCaballoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class by layout id, so the cast holds only for views
    // inflated from formulario_caballo.
    return (FormularioCaballoBinding)bind(component, view, R.layout.formulario_caballo);
  }
}
