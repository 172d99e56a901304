/*
 * Implements the update-user binding. It maps the inflated layout into thirty view slots, records
 * which bindable values changed in a dirty-bit mask, and copies those values into the views when
 * executeBindings runs. The setters, invalidateAll and setVariable only store data and set bits
 * under the object's lock. The view writes happen later in executeBindings, which snapshots and
 * clears the mask before reading the values. Each group of views is rewritten only when its own
 * bit or the full-refresh bit 0x4 is set.
 */
package eu.selnodex.luxequus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Usuario;

public class ActivityActualizarUsuarioBindingImpl extends ActivityActualizarUsuarioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 12);
        sViewsWithIds.put(R.id.cambiarAvatar, 13);
        sViewsWithIds.put(R.id.avatar, 14);
        sViewsWithIds.put(R.id.iconoAvatar, 15);
        sViewsWithIds.put(R.id.errorNombre, 16);
        sViewsWithIds.put(R.id.tvArroba, 17);
        sViewsWithIds.put(R.id.errorUsuario, 18);
        sViewsWithIds.put(R.id.errorEmail, 19);
        sViewsWithIds.put(R.id.errorDescripcion, 20);
        sViewsWithIds.put(R.id.editarOcupacion, 21);
        sViewsWithIds.put(R.id.listaOcupaciones, 22);
        sViewsWithIds.put(R.id.ocupacionPrincipal, 23);
        sViewsWithIds.put(R.id.errorWeb, 24);
        sViewsWithIds.put(R.id.errorTelegram, 25);
        sViewsWithIds.put(R.id.errorInstagram, 26);
        sViewsWithIds.put(R.id.errorTelefono, 27);
        sViewsWithIds.put(R.id.errorUbicacion, 28);
        sViewsWithIds.put(R.id.cargador, 29);
    }
    /**
     * The root LinearLayout, kept here only so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityActualizarUsuarioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots covers every index used in the constructor below, from 0 through 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityActualizarUsuarioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // slot empty.
        this.botonEnviar.setTag(null);
        this.botonEnviarDesactivado.setTag(null);
        this.inputDescripcion.setTag(null);
        this.inputEmail.setTag(null);
        this.inputInstagram.setTag(null);
        this.inputNombre.setTag(null);
        this.inputTelefono.setTag(null);
        this.inputTelegram.setTag(null);
        this.inputUbicacion.setTag(null);
        this.inputUsuario.setTag(null);
        this.inputWeb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so the buttons get a label before
        // any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The value 0x4 alone passes both the 0x5 and 0x6
                // tests in executeBindings, so every bound view is rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a setter whose rebind has
            // not executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes variable ids 6 and 4 to the typed setters. Any other id changes nothing and
        // returns false, telling the caller the variable was not accepted.
        if (6 == variableId) {
            setUsuario((eu.selnodex.luxequus.models.Usuario) variable);
        }
        else if (4 == variableId) {
            setModificando((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken and no view is touched here; the inputs change
     * only when the scheduled rebind runs executeBindings.
     */
    public void setUsuario(@Nullable Usuario Usuario) {
        this.mUsuario = Usuario;
        synchronized(this) {
            // ORing keeps bits from earlier changes that have not yet been applied. For example,
            // setUsuario followed by setModificando before a rebind leaves 0x3, so both groups
            // refresh in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 6, the same id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setModificando(@Nullable Boolean Modificando) {
        this.mModificando = Modificando;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a setter called while views are being
        // written sets fresh bits. Those bits cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a missing user writes null into each input, clearing text
        // a previous user left there.
        eu.selnodex.luxequus.models.Usuario usuario = mUsuario;
        eu.selnodex.luxequus.models.Ubicacion usuarioUbicacion = null;
        java.lang.String usuarioTelefono = null;
        boolean modificandoUnboxed = false;
        java.lang.String usuarioInstagram = null;
        java.lang.String botonEnviarText = null;
        java.lang.String usuarioWeb = null;
        java.lang.String botonEnviarDesactivadoText = null;
        java.lang.String usuarioTelegram = null;
        java.lang.String usuarioNombre = null;
        java.lang.String usuarioUsuario = null;
        java.lang.String usuarioDescripcion = null;
        java.lang.Boolean modificando = mModificando;
        java.lang.String usuarioUbicacionNombre = null;
        java.lang.String usuarioEmail = null;

        // Runs when the user changed (0x1) or on a full refresh (0x4). For example, after
        // setUsuario alone the mask is 0x1; 0x1 & 0x5 is nonzero, while 0x1 & 0x6 is zero, so the
        // button block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (usuario != null) {
                    // read usuario.web
                    usuarioWeb = usuario.getWeb();
                    // read usuario.telefono
                    usuarioTelefono = usuario.getTelefono();
                    // read usuario.usuario
                    usuarioUsuario = usuario.getUsuario();
                    // read usuario.nombre
                    usuarioNombre = usuario.getNombre();
                    // read usuario.descripcion
                    usuarioDescripcion = usuario.getDescripcion();
                    // read usuario.instagram
                    usuarioInstagram = usuario.getInstagram();
                    // read usuario.ubicacion
                    usuarioUbicacion = usuario.getUbicacion();
                    // read usuario.telegram
                    usuarioTelegram = usuario.getTelegram();
                    // read usuario.email
                    usuarioEmail = usuario.getEmail();
                }


                // The location name is read only when the user has a location; otherwise the
                // location input is bound to null.
                if (usuarioUbicacion != null) {
                    // read usuario.ubicacion.nombre
                    usuarioUbicacionNombre = usuarioUbicacion.getNombre();
                }
        }
        // A null modificando unboxes to false, so both buttons show the siguiente string until the
        // flag becomes true, which switches them to guardar.
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(modificando)
                modificandoUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modificando);
            if((dirtyFlags & 0x6L) != 0) {
                if(modificandoUnboxed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(modificando) ? @string/guardar : @string/siguiente
                botonEnviarText = ((modificandoUnboxed) ? (botonEnviar.getResources().getString(R.string.guardar)) : (botonEnviar.getResources().getString(R.string.siguiente)));
                // read safeUnbox(modificando) ? @string/guardar : @string/siguiente
                botonEnviarDesactivadoText = ((modificandoUnboxed) ? (botonEnviarDesactivado.getResources().getString(R.string.guardar)) : (botonEnviarDesactivado.getResources().getString(R.string.siguiente)));
        }
        // Both buttons always receive the same label, each resolving the string through its own
        // resources.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.botonEnviar, botonEnviarText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.botonEnviarDesactivado, botonEnviarDesactivadoText);
        }
        // All nine profile inputs are rewritten together even if only one Usuario property
        // changed, because the mask has a single bit for the whole user.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputDescripcion, usuarioDescripcion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEmail, usuarioEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputInstagram, usuarioInstagram);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputNombre, usuarioNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTelefono, usuarioTelefono);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTelegram, usuarioTelegram);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputUbicacion, usuarioUbicacionNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputUsuario, usuarioUsuario);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputWeb, usuarioWeb);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): usuario
        flag 1 (0x2L): modificando
        flag 2 (0x4L): null
        flag 3 (0x8L): modificando ? @string/guardar : @string/siguiente
        flag 4 (0x10L): modificando ? @string/guardar : @string/siguiente
        flag 5 (0x20L): modificando ? @string/guardar : @string/siguiente
        flag 6 (0x40L): modificando ? @string/guardar : @string/siguiente
    flag mapping end*/
}
