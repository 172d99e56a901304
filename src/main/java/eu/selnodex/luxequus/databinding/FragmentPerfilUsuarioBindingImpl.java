/*
 * Binds a Usuario to the views of a profile screen. The public constructor collects 23 view slots,
 * passes most of them to the superclass and keeps six views of its own, then marks the whole
 * binding dirty. setUsuario stores the user, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock, reads each user
 * field once, turns counts into strings and flags into VISIBLE or GONE, and writes them all to the
 * views. mDirtyFlags is the state that the setter, invalidateAll and the binding pass share, and
 * every access to it holds the lock on this object.
 */
package eu.selnodex.luxequus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Usuario;

public class FragmentPerfilUsuarioBindingImpl extends FragmentPerfilUsuarioBinding {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that is looked up by id to its slot in the bindings array. The thirteen
     * entries fill slots 10 to 22, and the constructor casts bindings[n] with the same numbers, so
     * an id and its slot must change together.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contenedorPerfil, 10);
        sViewsWithIds.put(R.id.publicaciones, 11);
        sViewsWithIds.put(R.id.caballos, 12);
        sViewsWithIds.put(R.id.avatar, 13);
        sViewsWithIds.put(R.id.seguidores, 14);
        sViewsWithIds.put(R.id.seguidos, 15);
        sViewsWithIds.put(R.id.ivChat, 16);
        sViewsWithIds.put(R.id.perfilInfo, 17);
        sViewsWithIds.put(R.id.perfilAccion, 18);
        sViewsWithIds.put(R.id.perfilCompartir, 19);
        sViewsWithIds.put(R.id.cargador, 20);
        sViewsWithIds.put(R.id.caballosUsuario, 21);
        sViewsWithIds.put(R.id.fragmentoPublicaciones, 22);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * The only image among the six views kept here; executeBindings sets only its visibility,
     * which follows usuario.validado.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Receives the description text, and is hidden only when that text is an empty string, not
     * when it is null.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root view and fills an array of 23 slots, one more than the highest
     * index (22) that the private constructor reads.
     */
    public FragmentPerfilUsuarioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPerfilUsuarioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding watches no observable fields, which is why
        // onFieldChange has nothing to handle. Slots 0, 1, 5 and 9 are not in sViewsWithIds and
        // reach the superclass by the array alone.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.HorizontalScrollView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        // Each view taken from slots 0 to 9 has its tag reset to null once it is held in a field;
        // the views found by id in slots 10 to 22 are left as they are.
        this.caballosUsuarioScroll.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nombreUsuario.setTag(null);
        this.tvPublicacionesCont.setTag(null);
        // Links the root view to this binding, so that the binding can later be looked up from the
        // root.
        setRootTag(root);
        // At this point mDirtyFlags still holds its all-ones start value; invalidateAll replaces
        // it with 0x2 and schedules the first pass. The views therefore get filled with the
        // null-user defaults even if setUsuario is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock that executeBindings uses to read and clear the flags, so an
        // invalidation cannot slip between that read and the clear.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed; this binding has no child bindings
            // to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled, and it goes to setUsuario. Any other id returns false, so
        // the caller knows the value was not taken.
        if (6 == variableId) {
            setUsuario((Usuario) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUsuario(@Nullable Usuario Usuario) {
        // The field is written outside the lock. executeBindings reads it once into a local, so a
        // single pass works with one user object throughout.
        this.mUsuario = Usuario;
        synchronized(this) {
            // Bit 0x1 marks a user change. executeBindings tests the mask 0x3, which covers this
            // bit and the 0x2 set by invalidateAll, so either bit causes a full rewrite of every
            // bound view.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 6 as changed to listeners on this binding, the same id that setVariable
        // accepts.
        notifyPropertyChanged(6);
        // Schedules executeBindings instead of running it here, so several setUsuario calls made
        // before the pass runs lead to a single rebind that uses the latest user.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because the constructor registers zero local fields, no observed field can ever report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setUsuario that arrives during
        // the pass then sets a fresh bit and causes another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean usuarioValidado = false;
        java.lang.String stringValueOfUsuarioPublicacionesCont = null;
        java.lang.String usuarioDescripcion = null;
        boolean usuarioDescripcionIsEmpty = false;
        boolean usuarioOcupacionNotNull = false;
        java.lang.String usuarioNombre = null;
        boolean usuarioCaballosContGT0 = false;
        java.lang.String stringValueOfUsuarioCaballosSeguidosCont = null;
        java.lang.String usuarioOcupacionNombre = null;
        eu.selnodex.luxequus.models.Ocupacion usuarioOcupacion = null;
        java.lang.String stringValueOfUsuarioSeguidosCont = null;
        java.lang.String stringValueOfUsuarioSeguidoresCont = null;
        // mUsuario is read once here, and every later read in this pass uses this local.
        eu.selnodex.luxequus.models.Usuario usuario = mUsuario;
        int usuarioCaballosSeguidosCont = 0;
        int usuarioPublicacionesCont = 0;
        int usuarioCaballosCont = 0;
        java.lang.String mboundView7Text = null;
        int usuarioValidadoViewVISIBLEViewGONE = 0;
        int usuarioSeguidoresCont = 0;
        int usuarioSeguidosCont = 0;
        int usuarioOcupacionNotNullViewVISIBLEViewGONE = 0;
        int usuarioCaballosContGT0ViewVISIBLEViewGONE = 0;
        int usuarioDescripcionIsEmptyViewGONEViewVISIBLE = 0;

        // When neither the user bit (0x1) nor the invalidate bit (0x2) is set, the pass computes
        // and writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every local keeps its default: the counts stay 0, the strings
                // stay null, validado stays false and ocupacion stays null.
                if (usuario != null) {
                    // read usuario.nombre
                    usuarioNombre = usuario.getNombre();
                    // read usuario.descripcion
                    usuarioDescripcion = usuario.getDescripcion();
                    // read usuario.seguidoresCont
                    usuarioSeguidoresCont = usuario.getSeguidoresCont();
                    // read usuario.ocupacionPrincipal()
                    usuarioOcupacion = usuario.ocupacionPrincipal();
                    // read usuario.seguidosCont
                    usuarioSeguidosCont = usuario.getSeguidosCont();
                    // read usuario.caballosSeguidosCont
                    usuarioCaballosSeguidosCont = usuario.getCaballosSeguidosCont();
                    // read usuario.publicacionesCont
                    usuarioPublicacionesCont = usuario.getPublicacionesCont();
                    // read usuario.caballosCont
                    usuarioCaballosCont = usuario.getCaballosCont();
                    // read usuario.validado
                    usuarioValidado = usuario.getValidado();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(usuarioValidado) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // A null description leaves usuarioDescripcionIsEmpty false, so its view stays VISIBLE
            // with null text; only an empty string "" hides it.
            if (usuarioDescripcion != null) {
                // read usuario.descripcion.isEmpty()
                usuarioDescripcionIsEmpty = usuarioDescripcion.isEmpty();
            }


                if((dirtyFlags & 0x3L) != 0) {
                    if(usuarioDescripcionIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read String.valueOf(usuarioSeguidoresCont)
                stringValueOfUsuarioSeguidoresCont = java.lang.String.valueOf(usuarioSeguidoresCont);


                // read (usuario.ocupacionPrincipal()) != (null)
                usuarioOcupacionNotNull = (usuarioOcupacion) != (null);


                if((dirtyFlags & 0x3L) != 0) {
                    if(usuarioOcupacionNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read String.valueOf(usuarioSeguidosCont)
                stringValueOfUsuarioSeguidosCont = java.lang.String.valueOf(usuarioSeguidosCont);


                // read String.valueOf(usuarioCaballosSeguidosCont)
                stringValueOfUsuarioCaballosSeguidosCont = java.lang.String.valueOf(usuarioCaballosSeguidosCont);


                // read String.valueOf(usuarioPublicacionesCont)
                stringValueOfUsuarioPublicacionesCont = java.lang.String.valueOf(usuarioPublicacionesCont);


                // read (usuario.caballosCont) > (0)
                usuarioCaballosContGT0 = (usuarioCaballosCont) > (0);


                if((dirtyFlags & 0x3L) != 0) {
                    if(usuarioCaballosContGT0) {
                            dirtyFlags |= 0x80L;
                            // read View.VISIBLE
                            usuarioCaballosContGT0ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            // read View.GONE
                            usuarioCaballosContGT0ViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                }


                // read (usuario.validado)?(View.VISIBLE):(View.GONE)
                usuarioValidadoViewVISIBLEViewGONE = (usuarioValidado) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // The occupation name is read only when there is an occupation, so with none it stays
            // null.
            if (usuarioOcupacion != null) {
                // read usuario.ocupacionPrincipal().getNombre()
                usuarioOcupacionNombre = usuarioOcupacion.getNombre();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(usuarioDescripcionIsEmpty) {
                        // read View.GONE
                        usuarioDescripcionIsEmptyViewGONEViewVISIBLE = android.view.View.GONE;
                }
                else {
                        // read View.VISIBLE
                        usuarioDescripcionIsEmptyViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Both branches set the same text, the occupation name, and differ only in
                // visibility. With no occupation the text is null and the view is GONE.
                if(usuarioOcupacionNotNull) {
                        // read (usuario.ocupacionPrincipal().getNombre())
                        mboundView7Text = (usuarioOcupacionNombre);
                        // read View.VISIBLE
                        usuarioOcupacionNotNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                        // read (usuario.ocupacionPrincipal().getNombre())
                        mboundView7Text = (usuarioOcupacionNombre);
                        // read View.GONE
                        usuarioOcupacionNotNullViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
        }
        // Under the same mask, every bound view is rewritten on each pass rather than only the
        // ones whose values changed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.caballosUsuarioScroll.setVisibility(usuarioCaballosContGT0ViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, which keeps repeated passes cheap.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfUsuarioCaballosSeguidosCont);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfUsuarioSeguidoresCont);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringValueOfUsuarioSeguidosCont);
            this.mboundView6.setVisibility(usuarioValidadoViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7Text);
            this.mboundView7.setVisibility(usuarioOcupacionNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, usuarioDescripcion);
            this.mboundView8.setVisibility(usuarioDescripcionIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nombreUsuario, usuarioNombre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPublicacionesCont, stringValueOfUsuarioPublicacionesCont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
