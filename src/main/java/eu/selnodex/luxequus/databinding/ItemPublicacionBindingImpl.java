/*
 * Fills the _item_publicacion views from a Publicacion model. setPublicacion and invalidateAll
 * only store state and set bits in mDirtyFlags under the object lock, then ask the library for a
 * rebind. The later executeBindings pass takes a snapshot of the flags, clears them, reads the
 * model once and writes text and visibility into nine views. The constructor finds the views once
 * through mapBindings into a 23-slot array, then ends with invalidateAll so the first pass runs
 * even before any model is set.
 */
package eu.selnodex.luxequus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Medio;
import eu.selnodex.luxequus.models.Publicacion;
import eu.selnodex.luxequus.models.Ubicacion;
import eu.selnodex.luxequus.models.Usuario;

import java.util.List;

public class ItemPublicacionBindingImpl extends ItemPublicacionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to its slot in the bindings array. Only slots 9 to 22 appear here;
        // slots 0 to 8 hold the root and the eight views that executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.botonMas, 10);
        sViewsWithIds.put(R.id.contenedorGaleria, 11);
        sViewsWithIds.put(R.id.galeria, 12);
        sViewsWithIds.put(R.id.tvMute, 13);
        sViewsWithIds.put(R.id.fecha, 14);
        sViewsWithIds.put(R.id.botonAmar, 15);
        sViewsWithIds.put(R.id.botonComentar, 16);
        sViewsWithIds.put(R.id.llUltimoAmante, 17);
        sViewsWithIds.put(R.id.tvUltimoAmante1, 18);
        sViewsWithIds.put(R.id.tvUltimoAmante2, 19);
        sViewsWithIds.put(R.id.tvUltimoAmante3, 20);
        sViewsWithIds.put(R.id.descripcion, 21);
        sViewsWithIds.put(R.id.tvPatrocinada, 22);
    }
    // views
    @NonNull
    private final ImageView mboundView2;
    /**
     * mboundView7 has no entry in the id table and is reached only through this field;
     * executeBindings puts String.valueOf of amantesCont into it.
     */
    @NonNull
    private final TextView mboundView7;
    /**
     * mboundView8 likewise gets String.valueOf of comentariosCont; mboundView2 only has its
     * visibility set from usuario.validado.
     */
    @NonNull
    private final TextView mboundView8;

    public ItemPublicacionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, one more than the highest index, 22, used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemPublicacionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has
        // anything to handle. Each slot index must match the type cast here; for example, slot 0
        // is the LinearLayout root, passed as constraintLayoutPost.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[0]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[21]
            , (TextView) bindings[14]
            , (ViewPager) bindings[12]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[13]
            , (TextView) bindings[22]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[5]
            );
        // Clears the tags on the views in slots 0 to 8 after mapping; setRootTag then links this
        // binding to the root view.
        this.caballosEtiquetados.setTag(null);
        this.constraintLayoutPost.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nombreUsuario.setTag(null);
        this.paginacion.setTag(null);
        this.tvIconoAmado.setTag(null);
        this.ubicacion.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings pass writes every view even
        // though mPublicacion is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value of
                // mDirtyFlags with only bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the "publicacion" variable
        if (5 == variableId) {
            setPublicacion((Publicacion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPublicacion(@Nullable Publicacion Publicacion) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.mPublicacion = Publicacion;
        synchronized(this) {
            // Bit 0x1 marks the variable as changed; together with 0x2 from invalidateAll it forms
            // the 0x3 mask tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about id 5, then schedules the pass that runs executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a setPublicacion arriving during
        // this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        String tvIconoAmadoAndroidStringIcono_amadoTvIconoAmadoAndroidStringIcono_amar = null;
        String stringValueOfModelComentariosCont = null;
        int modelCaballosIsEmptyViewGONEViewVISIBLE = 0;
        String ubicacionNombre = null;
        String nombreUsuarioNombre = null;
        Ubicacion ubicacion = null;
        boolean modelAmada = false;
        String modelCaballos = null;
        String stringValueOfModelAmantesCont = null;
        boolean mediosSizeInt1 = false;
        boolean usuarioValidado = false;
        // Read once here, and every later value comes from this local, so a concurrent
        // setPublicacion only affects the next pass.
        Publicacion model = mPublicacion;
        int usuarioValidadoViewVISIBLEViewGONE = 0;
        List<Medio> modelMedios = null;
        int modelComentariosCont = 0;
        int modelAmantesCont = 0;
        int mediosSizeInt = 0;
        Usuario usuario = null;
        int mediosViewVISIBLEViewGONE = 0;
        boolean modelCaballosIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default from above: counts 0, amada
                // false, and caballos, medios, usuario and ubicacion null.
                if (model != null) {
                    // read model.comentariosCont
                    modelComentariosCont = model.getComentariosCont();
                    // read model.amantesCont
                    modelAmantesCont = model.getAmantesCont();
                    // read model.ubicacion
                    ubicacion = model.getUbicacion();
                    // read model.usuario
                    usuario = model.getUsuario();
                    // read model.medios
                    modelMedios = model.getMedios();
                    // read model.caballos
                    modelCaballos = model.getCaballos();
                    // read model.amada
                    modelAmada = model.getAmada();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 through 0x200 are set only in the local copy, recording which branch
                // each condition took; mDirtyFlags itself is not changed by them.
                if(modelAmada) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read String.valueOf(model.comentariosCont)
                stringValueOfModelComentariosCont = String.valueOf(modelComentariosCont);
                // read String.valueOf(model.amantesCont)
                stringValueOfModelAmantesCont = String.valueOf(modelAmantesCont);
            // read model.amada ? @string/icono_amado : @string/icono_amar
            tvIconoAmadoAndroidStringIcono_amadoTvIconoAmadoAndroidStringIcono_amar = ((modelAmada) ? (tvIconoAmado.getResources().getString(R.string.icono_amado)) : (tvIconoAmado.getResources().getString(R.string.icono_amar)));


                // A null ubicacion leaves ubicacionNombre null, and that null is what gets passed
                // to setText below.
                if (ubicacion != null) {
                    // read ubicacion.nombre
                    ubicacionNombre = ubicacion.getNombre();
                }


                if (usuario != null) {
                    // read usuario.nombre
                    nombreUsuarioNombre = usuario.getNombre();
                    // read usuario.validado
                    usuarioValidado = usuario.getValidado();
                }
            // A null usuario or validado false gives View.GONE for mboundView2; true gives
            // View.VISIBLE.
            if ((dirtyFlags & 0x3L) != 0) {
                if(usuarioValidado) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Null medios counts as size 0. For example, 3 media give 3 > 1 and show
                // paginacion, while 1 or 0 hide it.
                if (modelMedios != null) {
                    // read model.medios.size()
                    mediosSizeInt = modelMedios.size();
                }


                // Only an empty caballos string hides caballosEtiquetados. Null leaves isEmpty
                // false, so the view stays VISIBLE with null text.
                if (modelCaballos != null) {
                    // read model.caballos.isEmpty()
                    modelCaballosIsEmpty = modelCaballos.isEmpty();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelCaballosIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read usuario.validado ? View.VISIBLE : View.GONE
                usuarioValidadoViewVISIBLEViewGONE = usuarioValidado ? View.VISIBLE : View.GONE;
                // read model.medios.size() > 1
                mediosSizeInt1 = mediosSizeInt > 1;
                // read model.caballos.isEmpty() ? View.GONE : View.VISIBLE
                modelCaballosIsEmptyViewGONEViewVISIBLE = modelCaballosIsEmpty ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x3L) != 0) {
                if(mediosSizeInt1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read model.medios.size() > 1 ? View.VISIBLE : View.GONE
                mediosViewVISIBLEViewGONE = mediosSizeInt1 ? View.VISIBLE : View.GONE;
        }

        // Views are written only when the model changed or everything was invalidated; the same
        // mask guards the reads above.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.caballosEtiquetados, modelCaballos);
            this.caballosEtiquetados.setVisibility(modelCaballosIsEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(usuarioValidadoViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView7, stringValueOfModelAmantesCont);
            TextViewBindingAdapter.setText(this.mboundView8, stringValueOfModelComentariosCont);
            TextViewBindingAdapter.setText(this.nombreUsuario, nombreUsuarioNombre);
            this.paginacion.setVisibility(mediosViewVISIBLEViewGONE);
            // The icon text comes from tvIconoAmado's own resources: icono_amado when amada is
            // true, and icono_amar otherwise, including the null-model case.
            TextViewBindingAdapter.setText(this.tvIconoAmado, tvIconoAmadoAndroidStringIcono_amadoTvIconoAmadoAndroidStringIcono_amar);
            TextViewBindingAdapter.setText(this.ubicacion, ubicacionNombre);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count passed to the base class is 0.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
