/*
 * Renders a Caballo into the activity_perfil_caballo views through a dirty-flag cycle. The
 * constructor maps the inflated tree into an 18-slot array, hands the slots to the base class,
 * clears binding tags and calls invalidateAll. setCaballo stores the value, sets bit 0x1 and asks
 * for a rebind. executeBindings later takes and clears the flags under the lock and, when bit 0x1
 * or 0x2 is set, recomputes texts and visibilities from the Caballo and writes them to six views.
 * Flags are read and written under the instance lock, while the view writes happen outside it.
 */
package eu.selnodex.luxequus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;

@SuppressWarnings("unchecked")
public class ActivityPerfilCaballoBindingImpl extends ActivityPerfilCaballoBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array; slots 7 to 17 are filled from
        // these ids, while slots 0 to 6 are the views tagged for expressions, the ones whose tags
        // are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 7);
        sViewsWithIds.put(R.id.publicaciones, 8);
        sViewsWithIds.put(R.id.seguidores, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.yo, 11);
        sViewsWithIds.put(R.id.yoTitulo, 12);
        sViewsWithIds.put(R.id.nombrePropietario, 13);
        sViewsWithIds.put(R.id.perfilInfo, 14);
        sViewsWithIds.put(R.id.perfilAccion, 15);
        sViewsWithIds.put(R.id.perfilCompartir, 16);
        sViewsWithIds.put(R.id.fragmentoPublicaciones, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityPerfilCaballoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, one slot for each index 0 to 17 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPerfilCaballoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, as nothing observable is tracked; each slot index must
        // agree with sViewsWithIds, e.g. slot 10 becomes avatar because R.id.avatar was put at 10
        // above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the expression-bound views served only to locate their slots during mapping, so
        // they are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nombrecaballo.setTag(null);
        this.publicacionesTitulo.setTag(null);
        this.seguidoresTitulo.setTag(null);
        this.seguidos.setTag(null);
        // Records this binding on the root view, then invalidateAll schedules the first full pass
        // over all bound views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit: it replaces any pending bits, and because
                // executeBindings tests the mask 0x3 it still causes every bound view to be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id returns false and
        // leaves state unchanged. A value of the wrong type throws ClassCastException in the cast.
        if (1 == variableId) {
            setCaballo((eu.selnodex.luxequus.models.Caballo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaballo(@Nullable eu.selnodex.luxequus.models.Caballo Caballo) {
        // The field is written before the flag, so the pass started by this call reads the new
        // value.
        this.mCaballo = Caballo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 1 changed;
        // requestRebind then schedules executeBindings instead of running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setCaballo that arrives while
            // the views are being written sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.selnodex.luxequus.models.Caballo caballo = mCaballo;
        eu.selnodex.luxequus.models.Raza caballoRaza = null;
        // These defaults stand when caballo is null: counts stay 0 and strings null, so both count
        // titles show "0" and the name, breed and description get null text.
        int caballoSeguidoresCont = 0;
        java.lang.String caballoSeguidoresContJavaLangStringInteger = null;
        java.lang.String caballoNombre = null;
        java.lang.String caballoRazaNombre = null;
        int caballoPublicacionesCont = 0;
        boolean caballoPropietarioValidado = false;
        java.lang.String caballoPublicacionesContJavaLangStringInteger = null;
        int caballoPropietarioValidadoViewVISIBLEViewGONE = 0;
        java.lang.String caballoDescripcion = null;
        boolean caballoDescripcionIsEmpty = false;
        int caballoDescripcionIsEmptyViewGONEViewVISIBLE = 0;
        eu.selnodex.luxequus.models.Usuario caballoPropietario = null;

        // 0x3 covers the caballo-changed bit 0x1 and the invalidate-all bit 0x2; the all-ones
        // start value matches as well.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null caballo skips every getter, and the null checks that follow keep nested
                // reads such as propietario.validado and raza.nombre from throwing.
                if (caballo != null) {
                    // read caballo.raza
                    caballoRaza = caballo.getRaza();
                    // read caballo.nombre
                    caballoNombre = caballo.getNombre();
                    // read caballo.seguidoresCont
                    caballoSeguidoresCont = caballo.getSeguidoresCont();
                    // read caballo.publicacionesCont
                    caballoPublicacionesCont = caballo.getPublicacionesCont();
                    // read caballo.descripcion
                    caballoDescripcion = caballo.getDescripcion();
                    // read caballo.propietario
                    caballoPropietario = caballo.getPropietario();
                }

                // read caballo.propietario.validado
                caballoPropietarioValidado = ((caballoPropietario) != null) ? caballoPropietario.getValidado() : false;
            // Here validado is false whenever caballo or its propietario is null, which later
            // gives View.GONE for the image in slot 5.
            if((dirtyFlags & 0x3L) != 0) {
                if(caballoPropietarioValidado) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read caballo.raza.nombre
                caballoRazaNombre = (caballoRaza) != null ? caballoRaza.getNombre() : null;
                // read String.valueOf(caballo.seguidoresCont)
                caballoSeguidoresContJavaLangStringInteger = java.lang.String.valueOf(caballoSeguidoresCont);
                // read String.valueOf(caballo.publicacionesCont)
                caballoPublicacionesContJavaLangStringInteger = java.lang.String.valueOf(caballoPublicacionesCont);
                // read caballo.descripcion.isEmpty()
                caballoDescripcionIsEmpty = ((caballoDescripcion) != null) ? caballoDescripcion.isEmpty() : false;
            // isEmpty is taken as false for a null description, so null gives View.VISIBLE with
            // null text, while "" gives View.GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(caballoDescripcionIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read caballo.propietario.validado ? View.VISIBLE : View.GONE
                caballoPropietarioValidadoViewVISIBLEViewGONE = ((caballoPropietarioValidado) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read caballo.descripcion.isEmpty() ? View.GONE : View.VISIBLE
                caballoDescripcionIsEmptyViewGONEViewVISIBLE = ((caballoDescripcionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Same mask as above, so views are written only when the values were just recomputed; e.g.
        // seguidoresCont 12 sets seguidoresTitulo to "12", and the breed name goes into seguidos.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView5.setVisibility(caballoPropietarioValidadoViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so unchanged values cause no text update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, caballoDescripcion);
            this.mboundView6.setVisibility(caballoDescripcionIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nombrecaballo, caballoNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicacionesTitulo, caballoPublicacionesContJavaLangStringInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seguidoresTitulo, caballoSeguidoresContJavaLangStringInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seguidos, caballoRazaNombre);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
