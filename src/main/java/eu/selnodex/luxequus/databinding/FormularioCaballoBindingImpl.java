/*
 * Implements the form binding by locating every view once, tracking which variables changed in a
 * bit mask, and copying values from the current Caballo and incluirAltura into the views on each
 * rebind. The constructor fills a 54-slot array through mapBindings, hands the slots to the parent
 * in its parameter order, then marks everything dirty. Each setter sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the mask and updates only the views
 * whose inputs are marked. After construction, every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package eu.selnodex.luxequus.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Capa;
import eu.selnodex.luxequus.models.Precio;
import eu.selnodex.luxequus.models.Raza;
import eu.selnodex.luxequus.models.Sexo;
import eu.selnodex.luxequus.models.Ubicacion;

public class FormularioCaballoBindingImpl extends FormularioCaballoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 14);
        sViewsWithIds.put(R.id.cambiar_avatar, 15);
        sViewsWithIds.put(R.id.avatar, 16);
        sViewsWithIds.put(R.id.icono_avatar, 17);
        sViewsWithIds.put(R.id.errorNombre, 18);
        sViewsWithIds.put(R.id.tvArroba, 19);
        sViewsWithIds.put(R.id.errorUsuario, 20);
        sViewsWithIds.put(R.id.errorDescripcion, 21);
        sViewsWithIds.put(R.id.eliminarSexo, 22);
        sViewsWithIds.put(R.id.editarSexo, 23);
        sViewsWithIds.put(R.id.eliminarCapa, 24);
        sViewsWithIds.put(R.id.editarCapa, 25);
        sViewsWithIds.put(R.id.eliminarPrecio, 26);
        sViewsWithIds.put(R.id.editarPrecio, 27);
        sViewsWithIds.put(R.id.eliminarRaza, 28);
        sViewsWithIds.put(R.id.editarRaza, 29);
        sViewsWithIds.put(R.id.eliminarFecha, 30);
        sViewsWithIds.put(R.id.tvEditarFecha, 31);
        sViewsWithIds.put(R.id.lbEstatura, 32);
        sViewsWithIds.put(R.id.input_estatura, 33);
        sViewsWithIds.put(R.id.errorEstatura, 34);
        sViewsWithIds.put(R.id.cbAltura, 35);
        sViewsWithIds.put(R.id.errorUbicacion, 36);
        sViewsWithIds.put(R.id.errorUeln, 37);
        sViewsWithIds.put(R.id.errorN_Transpondedor_Electronico, 38);
        sViewsWithIds.put(R.id.errorTarjeta_Federativa, 39);
        sViewsWithIds.put(R.id.editarDisciplina, 40);
        sViewsWithIds.put(R.id.principal, 41);
        sViewsWithIds.put(R.id.listaDisciplinas, 42);
        sViewsWithIds.put(R.id.listaOrigenes, 43);
        sViewsWithIds.put(R.id.errorEcuestre, 44);
        sViewsWithIds.put(R.id.contenedor_tranferir_propiedad, 45);
        sViewsWithIds.put(R.id.transferirTexto, 46);
        sViewsWithIds.put(R.id.transferir, 47);
        sViewsWithIds.put(R.id.contenedorEliminarCaballo, 48);
        sViewsWithIds.put(R.id.eliminarCaballo, 49);
        sViewsWithIds.put(R.id.eliminar, 50);
        sViewsWithIds.put(R.id.botonEnviarDesactivado, 51);
        sViewsWithIds.put(R.id.botonEnviar, 52);
        sViewsWithIds.put(R.id.cargador, 53);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * LinearLayout in slot 8 whose alpha follows incluirAltura: 1.0 when true, 0.5 when false or
     * null.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public FormularioCaballoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 54 is one more than the highest slot, 53, so every index in sViewsWithIds and every
        // tagged slot fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private FormularioCaballoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Each cast takes the slot that matches the parent's parameter order; for example, avatar
        // comes from slot 16, as registered for R.id.avatar. A wrong index throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[53]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[35]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (io.apptik.widget.MultiSlider) bindings[33]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RadioGroup) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[31]
            );
        // Clears the layout tags that mapBindings used to find the bound views in slots 0 to 13.
        this.capa.setTag(null);
        this.inputDescripcion.setTag(null);
        this.inputEcuestreUrl.setTag(null);
        this.inputNTranspondedorElectronico.setTag(null);
        this.inputNombre.setTag(null);
        this.inputTarjetaFederativa.setTag(null);
        this.inputUbicacion.setTag(null);
        this.inputUeln.setTag(null);
        this.inputUsuario.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.precio.setTag(null);
        this.raza.setTag(null);
        this.sexo.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Runs before any variable is set, so the first rebind still writes every view, with null
        // text, focusable inputUsuario and half alpha.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit. It is part of both the 0x5 and 0x6 masks, so on its
                // own it forces both the incluirAltura branch and the Caballo branch to run,
                // replacing the all-ones initial value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or invalidateAll until executeBindings takes and clears
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: incluirAltura, 1: caballo
        if (3 == variableId) {
            setIncluirAltura((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setCaballo((eu.selnodex.luxequus.models.Caballo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIncluirAltura(@Nullable java.lang.Boolean IncluirAltura) {
        this.mIncluirAltura = IncluirAltura;
        synchronized(this) {
            // Sets only bit 0x1, so the next rebind skips reading the Caballo. The Caballo branch
            // runs only if its own bit or 0x4 is also set.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 3. The rebind itself is deferred, so the views change
        // later, not during this call.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCaballo(@Nullable eu.selnodex.luxequus.models.Caballo Caballo) {
        this.mCaballo = Caballo;
        synchronized(this) {
            // Bit 0x2 selects the Caballo branch. For example, calling setCaballo after
            // setIncluirAltura and before the rebind leaves 0x3, and both branches run in one
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero local fields), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the mask under the lock, so a setter called during the rebind sets
        // a fresh bit and gets its own pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean incluirAltura = mIncluirAltura;
        eu.selnodex.luxequus.models.Caballo caballo = mCaballo;
        float mboundView8Alpha = 0f;
        boolean safeUnboxIncluirAltura = false;
        java.lang.String caballoUeln = null;
        java.lang.String caballoTarjetaFederativa = null;
        java.lang.String caballoNombre = null;
        java.lang.String caballoNTranspondedorElectronico = null;
        Ubicacion caballoUbicacion = null;
        Capa caballoCapa = null;
        java.lang.String caballoWeb = null;
        Precio caballoPrecio = null;
        Sexo caballoSexo = null;
        Raza caballoRaza = null;
        java.lang.String caballoUsuario = null;
        int caballoId = 0;
        java.lang.String caballoDescripcion = null;
        java.lang.String caballoUbicacionNombre = null;
        java.lang.String caballoCapaNombre = null;
        java.lang.String caballoPrecioNombre = null;
        java.lang.String caballoSexoNombre = null;
        java.lang.String caballoRazaNombre = null;
        boolean caballoIdIsZero = false;
        int inputUsuarioTextColor = 0;

        // Runs when incluirAltura changed or everything was invalidated. safeUnbox maps null to
        // false, so incluirAltura null gives alpha 0.5 and TRUE gives 1.0.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(incluirAltura)
                safeUnboxIncluirAltura = androidx.databinding.ViewDataBinding.safeUnbox(incluirAltura);
            if((dirtyFlags & 0x5L) != 0) {
                if(safeUnboxIncluirAltura) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(incluirAltura) ? 1.0f : 0.5f
                mboundView8Alpha = safeUnboxIncluirAltura ? 1.0f : 0.5f;
        }
        // Runs when the Caballo changed or on a full invalidation. With a null Caballo, every
        // string stays null and caballoId stays 0, so the form is cleared and the id test below
        // comes out true.
        if ((dirtyFlags & 0x6L) != 0) {

                // Every Caballo getter is read in this one place; a new bound property must be
                // read here and written in the block below.
                if (caballo != null) {
                    // read caballo.ueln
                    caballoUeln = caballo.getUeln();
                    // read caballo.tarjetaFederativa
                    caballoTarjetaFederativa = caballo.getTarjetaFederativa();
                    // read caballo.nombre
                    caballoNombre = caballo.getNombre();
                    // read caballo.NTranspondedorElectronico
                    caballoNTranspondedorElectronico = caballo.getNTranspondedorElectronico();
                    // read caballo.ubicacion
                    caballoUbicacion = caballo.getUbicacion();
                    // read caballo.capa
                    caballoCapa = caballo.getCapa();
                    // read caballo.web
                    caballoWeb = caballo.getWeb();
                    // read caballo.precio
                    caballoPrecio = caballo.getPrecio();
                    // read caballo.sexo
                    caballoSexo = caballo.getSexo();
                    // read caballo.raza
                    caballoRaza = caballo.getRaza();
                    // read caballo.usuario
                    caballoUsuario = caballo.getUsuario();
                    // read caballo.id
                    caballoId = caballo.getId();
                    // read caballo.descripcion
                    caballoDescripcion = caballo.getDescripcion();
                }


                // Each nested object is checked separately, so a Caballo with no capa still fills
                // its other fields and leaves capa empty.
                if (caballoUbicacion != null) {
                    // read caballo.ubicacion.nombre
                    caballoUbicacionNombre = caballoUbicacion.getNombre();
                }
                if (caballoCapa != null) {
                    // read caballo.capa.nombre
                    caballoCapaNombre = caballoCapa.getNombre();
                }
                if (caballoPrecio != null) {
                    // read caballo.precio.nombre
                    caballoPrecioNombre = caballoPrecio.getNombre();
                }
                if (caballoSexo != null) {
                    // read caballo.sexo.nombre
                    caballoSexoNombre = caballoSexo.getNombre();
                }
                if (caballoRaza != null) {
                    // read caballo.raza.nombre
                    caballoRazaNombre = caballoRaza.getNombre();
                }
                // read caballo.id == 0
                caballoIdIsZero = caballoId == 0;
            if((dirtyFlags & 0x6L) != 0) {
                if(caballoIdIsZero) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read caballo.id == 0 ? @color/negro : @color/gris
                inputUsuarioTextColor = getColorFromResource(inputUsuario, caballoIdIsZero ? R.color.negro : R.color.gris);
        }
        // The id test drives inputUsuario's state. A Caballo with id 12 gives caballoIdIsZero
        // false, so the field becomes unfocusable and takes R.color.gris; id 0 keeps it focusable
        // in R.color.negro.
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text, so repeated rebinds with the same Caballo leave the field contents alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capa, caballoCapaNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputDescripcion, caballoDescripcion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEcuestreUrl, caballoWeb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputNTranspondedorElectronico, caballoNTranspondedorElectronico);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputNombre, caballoNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTarjetaFederativa, caballoTarjetaFederativa);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputUbicacion, caballoUbicacionNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputUeln, caballoUeln);
            // Focusability and color are set on every Caballo pass, so switching from a Caballo
            // with a nonzero id back to one with id 0 restores the editable state.
            this.inputUsuario.setFocusable(caballoIdIsZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputUsuario, caballoUsuario);
            this.inputUsuario.setTextColor(inputUsuarioTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.precio, caballoPrecioNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raza, caballoRazaNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexo, caballoSexoNombre);
        }
        // Applied only when the incluirAltura branch ran. Otherwise mboundView8Alpha is still 0
        // and would make the container invisible.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                // setAlpha exists from API level 11, hence the build check around it.
                this.mboundView8.setAlpha(mboundView8Alpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incluirAltura
        flag 1 (0x2L): caballo
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): caballo.id == 0 is false
        flag 4 (0x10L), flag 6 (0x40L): caballo.id == 0 is true
        flag 7 (0x80L): safeUnbox(incluirAltura) is false
        flag 8 (0x100L): safeUnbox(incluirAltura) is true
    flag mapping end*/
}
