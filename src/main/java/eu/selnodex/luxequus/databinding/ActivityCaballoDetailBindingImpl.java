/*
 * Shows one Caballo model on the horse detail screen. setCaballo stores the model, sets a dirty
 * bit and asks for a rebind; executeBindings then reads every field once, turns null, empty or
 * zero values into GONE rows, and writes the texts and visibilities onto the views. mDirtyFlags is
 * the shared state between these methods and is only read or written inside synchronized(this):
 * bit 0x1 means the caballo changed and bit 0x2 means invalidateAll asked for a full refresh. The
 * views are found once in the public constructor and kept in final fields for every later pass.
 */
package eu.selnodex.luxequus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.selnodex.luxequus.R;

/**
 * Binding for the horse detail layout that pushes Caballo values onto views held here and in
 * ActivityCaballoDetailBinding.
 */
public class ActivityCaballoDetailBindingImpl extends ActivityCaballoDetailBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 26 to 31 of the bindings array; mapBindings stores the views it
        // finds with these IDs in those slots, and the private constructor hands them to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titular, 26);
        sViewsWithIds.put(R.id.scroll_view, 27);
        sViewsWithIds.put(R.id.ivPerfil, 28);
        sViewsWithIds.put(R.id.auxLeft, 29);
        sViewsWithIds.put(R.id.llOrigenes, 30);
        sViewsWithIds.put(R.id.auxRight, 31);
    }
    /**
     * The mboundViewN fields hold bound views that are reached only through this class, each named
     * after its slot in the bindings array; slot 15 is held by the superclass as web.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView14;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView18;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView21;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView23;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView25;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;

    public ActivityCaballoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 32-slot array (indexes 0 to 31): bound
        // views in 0 to 25 and the ID-mapped views in 26 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityCaballoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields tracked locally, which matches onFieldChange
        // never reacting. Arguments follow the superclass parameter order, not the slot order:
        // slot 27 (scroll_view) is passed fifth, after slots 28 to 30.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the tag is not left on the
        // view; the same is done for every bound slot below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatTextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        // web sits in the superclass but also receives a value in executeBindings, so its lookup
        // tag is cleared here as well.
        this.web.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even before setCaballo. With mCaballo still null,
        // every optional row comes out GONE and the texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones starting value. A pending
                // 0x1 bit is dropped, but executeBindings tests the mask 0x3, so 0x2 alone still
                // recomputes everything.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "caballo"
        if (1 == variableId) {
            setCaballo((eu.selnodex.luxequus.models.Caballo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaballo(@Nullable eu.selnodex.luxequus.models.Caballo Caballo) {
        // The reference is stored outside the lock and only the flag is set under it;
        // executeBindings reads mCaballo after it has taken its snapshot of the flags.
        this.mCaballo = Caballo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding that id 1 (caballo) changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside a Caballo after it was set
        // stay off screen until setCaballo or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and clears them under the lock. A setCaballo that arrives while
        // views are being written sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.selnodex.luxequus.models.Caballo caballo = mCaballo;
        java.lang.String caballoNTranspondedorElectronico = null;
        java.lang.String caballoUeln = null;
        java.lang.String caballoTarjetaFederativa = null;
        eu.selnodex.luxequus.models.Ubicacion caballoUbicacion = null;
        java.lang.String caballoEstaturaString = null;
        boolean caballoEsUsuarioPropietario = false;
        eu.selnodex.luxequus.models.Capa caballoCapa = null;
        java.lang.String caballoWeb = null;
        eu.selnodex.luxequus.models.Precio caballoPrecio = null;
        java.util.ArrayList<eu.selnodex.luxequus.models.CaballoDisciplina> caballoDisciplinas = null;
        eu.selnodex.luxequus.models.Sexo caballoSexo = null;
        int caballoEstatura = 0;
        eu.selnodex.luxequus.models.Usuario caballoPropietario = null;
        eu.selnodex.luxequus.models.Raza caballoRaza = null;
        java.lang.String caballoUsuario = null;
        java.lang.String caballoDescripcion = null;
        int nTranspondedorLength = 0;
        int uelnLength = 0;
        int tarjetaFederativaLength = 0;
        java.lang.String ubicacionNombre = null;
        int ubicacionId = 0;
        int capaId = 0;
        java.lang.String capaNombre = null;
        int webLength = 0;
        int precioId = 0;
        java.lang.String precioNombre = null;
        int caballoDisciplinasSize = 0;
        int sexoId = 0;
        java.lang.String sexoNombre = null;
        java.lang.String usuarioUsuario = null;
        int razaId = 0;
        java.lang.String razaNombre = null;
        int descripcionLength = 0;
        boolean estaturaInt0 = false;
        boolean ubicacionIdInt0 = false;
        boolean capaIdInt0 = false;
        boolean webLengthInt0 = false;
        boolean precioIdInt0 = false;
        boolean disciplinasSizeInt0 = false;
        boolean sexoIdInt0 = false;
        boolean razaIdInt0 = false;
        boolean descripcionLengthInt0 = false;
        boolean nTranspondedorElectronicoEsUsuarioPropietario = false;
        boolean uelnEsUsuarioPropietario = false;
        boolean tarjetaFederativaEsUsuarioPropietario = false;
        int disciplinasVisibility = 0;
        int precioVisibility = 0;
        int capaVisibility = 0;
        int webVisibility = 0;
        int descripcionVisibility = 0;
        int ubicacionVisibility = 0;
        int uelnVisibility = 0;
        int nTranspondedorVisibility = 0;
        int tarjetaFederativaVisibility = 0;
        int sexoVisibility = 0;
        int estaturaVisibility = 0;
        int razaVisibility = 0;
        // Bit 0x1 (caballo changed) and bit 0x2 (full refresh) both lead to the same full
        // recomputation. Each derived value below is computed only inside this block.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null caballo leaves every local at its default (null strings, zero ints, false
                // ownership), so every conditional row below becomes GONE.
                if (caballo != null) {
                    // read caballo.nTranspondedorElectronico
                    caballoNTranspondedorElectronico = caballo.getNTranspondedorElectronico();
                    // read caballo.ueln
                    caballoUeln = caballo.getUeln();
                    // read caballo.tarjetaFederativa
                    caballoTarjetaFederativa = caballo.getTarjetaFederativa();
                    // read caballo.ubicacion
                    caballoUbicacion = caballo.getUbicacion();
                    // read caballo.estaturaString
                    caballoEstaturaString = caballo.getEstaturaString();
                    // read caballo.esUsuarioPropietario()
                    caballoEsUsuarioPropietario = caballo.esUsuarioPropietario();
                    // read caballo.capa
                    caballoCapa = caballo.getCapa();
                    // read caballo.web
                    caballoWeb = caballo.getWeb();
                    // read caballo.precio
                    caballoPrecio = caballo.getPrecio();
                    // read caballo.disciplinas
                    caballoDisciplinas = caballo.getDisciplinas();
                    // read caballo.sexo
                    caballoSexo = caballo.getSexo();
                    // read caballo.estatura
                    caballoEstatura = caballo.getEstatura();
                    // read caballo.propietario
                    caballoPropietario = caballo.getPropietario();
                    // read caballo.raza
                    caballoRaza = caballo.getRaza();
                    // read caballo.usuario
                    caballoUsuario = caballo.getUsuario();
                    // read caballo.descripcion
                    caballoDescripcion = caballo.getDescripcion();
                }

                // A null string keeps its length at 0, so the null case and the empty case both
                // hide that row.
                if (caballoNTranspondedorElectronico != null) {
                    // read caballo.nTranspondedorElectronico.length()
                    nTranspondedorLength = caballoNTranspondedorElectronico.length();
                }
                if (caballoUeln != null) {
                    // read caballo.ueln.length()
                    uelnLength = caballoUeln.length();
                }
                if (caballoTarjetaFederativa != null) {
                    // read caballo.tarjetaFederativa.length()
                    tarjetaFederativaLength = caballoTarjetaFederativa.length();
                }
                // A missing ubicacion leaves both the id and the nombre at their defaults, which
                // means hidden and no text; capa, precio, sexo and raza are handled the same way.
                if (caballoUbicacion != null) {
                    // read caballo.ubicacion.nombre
                    ubicacionNombre = caballoUbicacion.getNombre();
                    // read caballo.ubicacion.id
                    ubicacionId = caballoUbicacion.getId();
                }
                if (caballoCapa != null) {
                    // read caballo.capa.id
                    capaId = caballoCapa.getId();
                    // read caballo.capa.nombre
                    capaNombre = caballoCapa.getNombre();
                }
                if (caballoWeb != null) {
                    // read caballo.web.length()
                    webLength = caballoWeb.length();
                }
                if (caballoPrecio != null) {
                    // read caballo.precio.id
                    precioId = caballoPrecio.getId();
                    // read caballo.precio.nombre
                    precioNombre = caballoPrecio.getNombre();
                }
                if (caballoDisciplinas != null) {
                    // read caballo.disciplinas.size()
                    caballoDisciplinasSize = caballoDisciplinas.size();
                }
                if (caballoSexo != null) {
                    // read caballo.sexo.id
                    sexoId = caballoSexo.getId();
                    // read caballo.sexo.nombre
                    sexoNombre = caballoSexo.getNombre();
                }

                // read (caballo.estatura) == (0)
                estaturaInt0 = (caballoEstatura) == (0);
            // Records the chosen branch only in the local copy of the flags; mDirtyFlags is not
            // touched, and the outer test is already known to be true here. The same pattern
            // repeats for each condition below.
            if((dirtyFlags & 0x3L) != 0) {
                if(estaturaInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read (caballo.propietario != null) ? caballo.propietario.usuario : null
                usuarioUsuario = ((caballoPropietario != null) ? (caballoPropietario.getUsuario()) : (null));
                if (caballoRaza != null) {
                    // read caballo.raza.id
                    razaId = caballoRaza.getId();
                    // read caballo.raza.nombre
                    razaNombre = caballoRaza.getNombre();
                }
                if (caballoDescripcion != null) {
                    // read caballo.descripcion.length()
                    descripcionLength = caballoDescripcion.length();
                }

                // An id of 0 counts as not set. For example, a raza with id 0 hides the raza row,
                // and id 5 shows it with razaNombre.
                ubicacionIdInt0 = (ubicacionId) == (0);
                capaIdInt0 = (capaId) == (0);
                webLengthInt0 = (webLength) == (0);
                precioIdInt0 = (precioId) == (0);
                // A disciplinas list that is null or empty counts as size 0, which hides its
                // container.
                disciplinasSizeInt0 = (caballoDisciplinasSize) == (0);
                sexoIdInt0 = (sexoId) == (0);
                razaIdInt0 = (razaId) == (0);
                descripcionLengthInt0 = (descripcionLength) == (0);
                // A height of 0 hides the height row. For example, estatura 160 shows the row with
                // the text from getEstaturaString, not with the raw int.
                estaturaVisibility = ((estaturaInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x3L) != 0) {
                if(ubicacionIdInt0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(capaIdInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(webLengthInt0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(precioIdInt0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(disciplinasSizeInt0) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(sexoIdInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(razaIdInt0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(descripcionLengthInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // the identification fields are only shown to the owner and when they have a value
                nTranspondedorElectronicoEsUsuarioPropietario = caballoEsUsuarioPropietario & ((nTranspondedorLength) != (0));
                // The non-short-circuit & evaluates both sides. For example, an owner with ueln ""
                // gives length 0, so the result is false and the row is hidden; a non-owner stays
                // hidden whatever the value.
                uelnEsUsuarioPropietario = caballoEsUsuarioPropietario & ((uelnLength) != (0));
                tarjetaFederativaEsUsuarioPropietario = caballoEsUsuarioPropietario & ((tarjetaFederativaLength) != (0));
                // The *Int0 flags map true to GONE and false to VISIBLE for each optional section.
                ubicacionVisibility = ((ubicacionIdInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                capaVisibility = ((capaIdInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                webVisibility = ((webLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                precioVisibility = ((precioIdInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                disciplinasVisibility = ((disciplinasSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                sexoVisibility = ((sexoIdInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                razaVisibility = ((razaIdInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                descripcionVisibility = ((descripcionLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x3L) != 0) {
                if(nTranspondedorElectronicoEsUsuarioPropietario) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uelnEsUsuarioPropietario) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tarjetaFederativaEsUsuarioPropietario) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // The polarity is the reverse of the rows above: a true ownership-and-value check
                // gives VISIBLE.
                uelnVisibility = ((uelnEsUsuarioPropietario) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tarjetaFederativaVisibility = ((tarjetaFederativaEsUsuarioPropietario) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                nTranspondedorVisibility = ((nTranspondedorElectronicoEsUsuarioPropietario) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is written in this single block, so each pass refreshes all of them together,
        // using values read from the same model.
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the size of the disciplinas list is read here; its entries are not bound to any
            // view in this class.
            this.mboundView1.setVisibility(disciplinasVisibility);
            this.mboundView10.setVisibility(precioVisibility);
            // Text views whose row is hidden are still given their text (null when the sub-object
            // is missing), so they are up to date when the row becomes visible again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, precioNombre);
            this.mboundView12.setVisibility(capaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, capaNombre);
            this.mboundView14.setVisibility(webVisibility);
            this.mboundView16.setVisibility(descripcionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, caballoDescripcion);
            // The caballo.usuario and propietario.usuario texts have no visibility rule of their
            // own and are written on every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, caballoUsuario);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, usuarioUsuario);
            this.mboundView2.setVisibility(ubicacionVisibility);
            // The UELN, transponder and federation card rows use the owner-gated visibilities
            // computed above, while their text is set whatever the visibility.
            this.mboundView20.setVisibility(uelnVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, caballoUeln);
            this.mboundView22.setVisibility(nTranspondedorVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, caballoNTranspondedorElectronico);
            this.mboundView24.setVisibility(tarjetaFederativaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, caballoTarjetaFederativa);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ubicacionNombre);
            this.mboundView4.setVisibility(sexoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, sexoNombre);
            this.mboundView6.setVisibility(estaturaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, caballoEstaturaString);
            this.mboundView8.setVisibility(razaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, razaNombre);
            // web gets the raw string even when its row (mboundView14) is GONE because the length
            // is 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.web, caballoWeb);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): caballo
        flag 1 (0x2L): null
    flag mapping end*/
}
