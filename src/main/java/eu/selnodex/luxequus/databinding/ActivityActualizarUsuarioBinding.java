/*
 * Declares the typed view handles and the two bindable values, a Usuario and a Boolean
 * modificando, for the activity_actualizar_usuario layout. It also supplies the static entry
 * points that inflate or attach that layout. Callers get an instance through inflate or bind, then
 * push data in through setUsuario and setModificando. The bodies of those setters live in the
 * concrete subclass, which records what changed and refreshes the views later. The getters only
 * hand back the last values stored in mUsuario and mModificando, so they return null until the
 * matching setter has run.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Usuario;

public abstract class ActivityActualizarUsuarioBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned exactly once in the constructor, so the set of handles
     * cannot change for the life of the binding.
     */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView botonEnviar;

    @NonNull
    public final TextView botonEnviarDesactivado;

    @NonNull
    public final LinearLayout cambiarAvatar;

    @NonNull
    public final TextView cargador;

    @NonNull
    public final TextView editarOcupacion;

    @NonNull
    public final TextView errorDescripcion;

    @NonNull
    public final TextView errorEmail;

    @NonNull
    public final TextView errorInstagram;

    @NonNull
    public final TextView errorNombre;

    @NonNull
    public final TextView errorTelefono;

    @NonNull
    public final TextView errorTelegram;

    @NonNull
    public final TextView errorUbicacion;

    @NonNull
    public final TextView errorUsuario;

    @NonNull
    public final TextView errorWeb;

    @NonNull
    public final TextView iconoAvatar;

    @NonNull
    public final EditText inputDescripcion;

    @NonNull
    public final EditText inputEmail;

    @NonNull
    public final EditText inputInstagram;

    @NonNull
    public final EditText inputNombre;

    @NonNull
    public final EditText inputTelefono;

    @NonNull
    public final EditText inputTelegram;

    /**
     * Location is the only input typed as AutoCompleteTextView, yet when bound it receives plain
     * text, the name of the Usuario's location.
     */
    @NonNull
    public final AutoCompleteTextView inputUbicacion;

    @NonNull
    public final EditText inputUsuario;

    @NonNull
    public final EditText inputWeb;

    @NonNull
    public final LinearLayout listaOcupaciones;

    @NonNull
    public final TextView ocupacionPrincipal;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvArroba;

    /**
     * Holds the user shown in the form; the subclass's setUsuario writes it and marks the profile
     * inputs for rebinding.
     */
    @Bindable
    protected Usuario mUsuario;

    /**
     * Null is allowed here; when the bindings run, a null value is unboxed as false.
     */
    @Bindable
    protected Boolean mModificando;

    /**
     * The view arguments must arrive in exactly this order, matching the subclass constructor one
     * for one; swapping two views of the same type would still compile but wire the wrong view to
     * a field.
     */
    protected ActivityActualizarUsuarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar, TextView botonEnviar, TextView botonEnviarDesactivado, LinearLayout cambiarAvatar,
        TextView cargador, TextView editarOcupacion, TextView errorDescripcion, TextView errorEmail,
        TextView errorInstagram, TextView errorNombre, TextView errorTelefono, TextView errorTelegram,
        TextView errorUbicacion, TextView errorUsuario, TextView errorWeb, TextView iconoAvatar,
        EditText inputDescripcion, EditText inputEmail, EditText inputInstagram, EditText inputNombre,
        EditText inputTelefono, EditText inputTelegram, AutoCompleteTextView inputUbicacion,
        EditText inputUsuario, EditText inputWeb, LinearLayout listaOcupaciones, TextView ocupacionPrincipal,
        ScrollView scroll, TextView tvArroba) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.botonEnviar = botonEnviar;
        this.botonEnviarDesactivado = botonEnviarDesactivado;
        this.cambiarAvatar = cambiarAvatar;
        this.cargador = cargador;
        this.editarOcupacion = editarOcupacion;
        this.errorDescripcion = errorDescripcion;
        this.errorEmail = errorEmail;
        this.errorInstagram = errorInstagram;
        this.errorNombre = errorNombre;
        this.errorTelefono = errorTelefono;
        this.errorTelegram = errorTelegram;
        this.errorUbicacion = errorUbicacion;
        this.errorUsuario = errorUsuario;
        this.errorWeb = errorWeb;
        this.iconoAvatar = iconoAvatar;
        this.inputDescripcion = inputDescripcion;
        this.inputEmail = inputEmail;
        this.inputInstagram = inputInstagram;
        this.inputNombre = inputNombre;
        this.inputTelefono = inputTelefono;
        this.inputTelegram = inputTelegram;
        this.inputUbicacion = inputUbicacion;
        this.inputUsuario = inputUsuario;
        this.inputWeb = inputWeb;
        this.listaOcupaciones = listaOcupaciones;
        this.ocupacionPrincipal = ocupacionPrincipal;
        this.scroll = scroll;
        this.tvArroba = tvArroba;
    }

    /**
     * Implementations store the user and schedule a rebind rather than updating the views
     * immediately.
     */
    public abstract void setUsuario(@Nullable Usuario usuario);

    @Nullable
    public Usuario getUsuario() {
        return mUsuario;
    }

    public abstract void setModificando(@Nullable Boolean modificando);

    @Nullable
    public Boolean getModificando() {
        return mModificando;
    }

    /**
     * Delegates to the four-argument overload, filling in the default binding component from
     * DataBindingUtil.
     */
    @NonNull
    public static ActivityActualizarUsuarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityActualizarUsuarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityActualizarUsuarioBinding>inflateInternal(inflater, R.layout.activity_actualizar_usuario, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place the returned root
     * view.
     */
    @NonNull
    public static ActivityActualizarUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityActualizarUsuarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityActualizarUsuarioBinding>inflateInternal(inflater, R.layout.activity_actualizar_usuario, null, false, component);
    }

    /**
     * Binds a view that has already been inflated; the cast in the overload below requires that
     * view to come from activity_actualizar_usuario.
     */
    public static ActivityActualizarUsuarioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityActualizarUsuarioBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityActualizarUsuarioBinding)bind(component, view, R.layout.activity_actualizar_usuario);
    }
}
