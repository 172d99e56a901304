/*
 * Binds a Usuario to the user-detail layout, writing its fields into text views and showing or
 * hiding each row by whether its data is present. The constructor maps the layout's 24 views into
 * an array, keeps the ones it needs, clears their tags and calls invalidateAll so the first pass
 * binds everything. setUsuario and invalidateAll set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later takes and clears those bits in one synchronized
 * step, and when bit 0x1 (user changed) or 0x2 (rebind all) is set it reads every user property
 * and applies text and visibility to all affected views together.
 */
package eu.selnodex.luxequus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.R;

public class ActivityUsuarioDetailBindingImpl extends ActivityUsuarioDetailBinding  {

    /**
     * Null because the layout has no nested layouts that need their own binding, so mapBindings
     * creates none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. These six views are found by id but have no
     * expressions, so they take slots 18 to 23, after the expression views in slots 0 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.include lands in bindings[18], which the constructor passes to the base class as
        // the include field.
        sViewsWithIds.put(R.id.include, 18);
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.ivPerfil, 20);
        sViewsWithIds.put(R.id.usuarioVerificado, 21);
        sViewsWithIds.put(R.id.tvUsuario, 22);
        sViewsWithIds.put(R.id.tvSeguir, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Row shown only when usuario.validado is true; false, or a null user, sets it GONE.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Phone row, hidden when telefono is null or has length zero; the number itself goes into
     * mboundView11.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    /**
     * Row that controls the web entry, hidden when web is null or empty; the text itself is set on
     * the inherited web field.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView12;
    /**
     * Description row, hidden when descripcion is null or empty; its text goes into mboundView15.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    /**
     * Uses the same descripcion test as mboundView14, so the two rows appear and disappear
     * together.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView16;
    /**
     * Receives fechaRegistroString as text whatever the descripcion test decides for mboundView16.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView17;
    /**
     * Shares the ocupaciones size test with llOcupaciones, so both hide when the list is null or
     * has no entries.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * Location row, hidden when ubicacion is null or its id is 0; the location name goes into
     * mboundView5.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    /**
     * Instagram row, hidden when instagram is null or empty; its text goes into mboundView7.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    /**
     * Telegram row, hidden when telegram is null or empty; its text goes into mboundView9.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView9;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x2
     * before any binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityUsuarioDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 24-entry array: views listed in
        // sViewsWithIds go to their mapped slots, and views that carry expressions go to the index
        // recorded in their layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityUsuarioDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange reporting no changes; slot
        // 3 becomes llOcupaciones and slot 13 becomes web, both views that also have expressions.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the binding tags mapBindings used to find these views, so they no longer carry
        // those markers.
        this.llOcupaciones.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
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
        this.web.setTag(null);
        // Records this binding on the root view so it can later be looked up from the view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks everything dirty and requests the first pass; without it, the views would keep
        // their layout defaults until setUsuario is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x2 already means rebind all; executeBindings
                // treats it the same as a user change through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass instead of running it now, so several changes
        // made in a row are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before the
            // constructor finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the "usuario" variable
        if (6 == variableId) {
            // A null variable passes the cast and clears the user; an object of another type
            // throws ClassCastException.
            setUsuario((eu.selnodex.luxequus.models.Usuario) variable);
        }
        else {
            // Unknown variable ids return false instead of throwing, so callers can tell that the
            // variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    public void setUsuario(@Nullable eu.selnodex.luxequus.models.Usuario Usuario) {
        // The field is written before the dirty bit is set, and executeBindings reads mUsuario
        // only after taking the flags, so a pass started by this call sees the new user.
        this.mUsuario = Usuario;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the binding's own observable property 6 before the views are
        // refreshed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock as one step, so a setUsuario that
        // arrives during this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String usuarioTelefonoString = null;
        java.lang.String usuarioInstagram = null;
        eu.selnodex.luxequus.models.Usuario usuario = mUsuario;
        boolean usuarioValidado = false;
        java.lang.String usuarioWeb = null;
        int visibilityMboundView14 = 0;
        boolean usuarioTelefonoStringEmpty = false;
        int usuarioOcupacionesSize = 0;
        boolean usuarioInstagramEmpty = false;
        java.lang.String usuarioDescripcion = null;
        int visibilityMboundView10 = 0;
        int visibilityMboundView6 = 0;
        int ubicacionId = 0;
        boolean usuarioDescripcionEmpty = false;
        int visibilityMboundView1 = 0;
        boolean usuarioWebEmpty = false;
        java.lang.String usuarioFechaRegistroString = null;
        java.lang.String ubicacionNombre = null;
        int visibilityMboundView16 = 0;
        eu.selnodex.luxequus.models.Ubicacion usuarioUbicacion = null;
        boolean ubicacionIdEmpty = false;
        int visibilityLlOcupaciones = 0;
        int visibilityMboundView8 = 0;
        boolean usuarioTelegramEmpty = false;
        int visibilityMboundView12 = 0;
        boolean usuarioOcupacionesSizeEmpty = false;
        int visibilityMboundView2 = 0;
        int visibilityMboundView4 = 0;
        java.lang.String usuarioTelegramString = null;
        java.util.List<eu.selnodex.luxequus.models.Ocupacion> usuarioOcupaciones = null;

        // 0x3 covers both the user-changed bit and the rebind-all bit; after invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 is nonzero, so everything is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every local keeps its default of null, false or 0, so every row
                // tested below is hidden and every text is set to null.
                if (usuario != null) {
                    // read usuario.descripcion
                    usuarioDescripcion = usuario.getDescripcion();
                    // read usuario.web
                    usuarioWeb = usuario.getWeb();
                    // read usuario.telefono
                    usuarioTelefonoString = usuario.getTelefono();
                    // read usuario.instagram
                    usuarioInstagram = usuario.getInstagram();
                    // read usuario.fechaRegistroString()
                    usuarioFechaRegistroString = usuario.fechaRegistroString();
                    // read usuario.ubicacion
                    usuarioUbicacion = usuario.getUbicacion();
                    // read usuario.validado
                    usuarioValidado = usuario.getValidado();
                    // read usuario.ocupaciones
                    usuarioOcupaciones = usuario.getOcupaciones();
                    // read usuario.telegram
                    usuarioTelegramString = usuario.getTelegram();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(usuarioValidado) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read usuario.descripcion.empty
                usuarioDescripcionEmpty = ((usuarioDescripcion != null) ? usuarioDescripcion.length() : 0) == 0;
                // read usuario.web.empty
                usuarioWebEmpty = ((usuarioWeb != null) ? usuarioWeb.length() : 0) == 0;
                // read usuario.telefono.empty
                usuarioTelefonoStringEmpty = ((usuarioTelefonoString != null) ? usuarioTelefonoString.length() : 0) == 0;
                // read usuario.instagram.empty
                usuarioInstagramEmpty = ((usuarioInstagram != null) ? usuarioInstagram.length() : 0) == 0;
                // read usuario.ubicacion.id
                if(usuarioUbicacion != null) {
                    // ubicacion is read only when present; a missing ubicacion leaves id 0 and
                    // nombre null, which hides the location row and clears its text.
                    ubicacionId = usuarioUbicacion.getId();
                    ubicacionNombre = usuarioUbicacion.getNombre();
                }

                    // read usuario.ubicacion.id.empty
                    ubicacionIdEmpty = (ubicacionId) == (0);
                // read usuario.validado ? View.VISIBLE : View.GONE
                visibilityMboundView1 = ((usuarioValidado) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read usuario.ocupaciones.size
                usuarioOcupacionesSize = (usuarioOcupaciones != null) ? usuarioOcupaciones.size() : 0;
                // read usuario.ocupaciones.size.empty
                usuarioOcupacionesSizeEmpty = (usuarioOcupacionesSize) == (0);
                // read usuario.telegram.empty
                usuarioTelegramEmpty = ((usuarioTelegramString != null) ? usuarioTelegramString.length() : 0) == 0;
        // Each row follows the rule empty ? GONE : VISIBLE, where a null string counts as length
        // 0; for example, a telefono of "600" has length 3, so usuarioTelefonoStringEmpty is false
        // and mboundView10 becomes VISIBLE.
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioDescripcionEmpty) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioWebEmpty) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioTelefonoStringEmpty) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioInstagramEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(ubicacionIdEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioOcupacionesSizeEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(usuarioTelegramEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
                // read usuario.descripcion.empty ? View.GONE : View.VISIBLE
                visibilityMboundView14 = ((usuarioDescripcionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.web.empty ? View.GONE : View.VISIBLE
                visibilityMboundView12 = ((usuarioWebEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.telefono.empty ? View.GONE : View.VISIBLE
                visibilityMboundView10 = ((usuarioTelefonoStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.ubicacion.id.empty ? View.GONE : View.VISIBLE
                visibilityMboundView4 = ((ubicacionIdEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.instagram.empty ? View.GONE : View.VISIBLE
                visibilityMboundView6 = ((usuarioInstagramEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.ocupaciones.size.empty ? View.GONE : View.VISIBLE
                visibilityLlOcupaciones = ((usuarioOcupacionesSizeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.ocupaciones.size.empty ? View.GONE : View.VISIBLE
                visibilityMboundView2 = ((usuarioOcupacionesSizeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.telegram.empty ? View.GONE : View.VISIBLE
                visibilityMboundView8 = ((usuarioTelegramEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read usuario.descripcion.empty ? View.GONE : View.VISIBLE
                visibilityMboundView16 = ((usuarioDescripcionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writing uses the same 0x3 test, so a pass without either bit leaves every view
        // untouched; when it runs, all texts and visibilities are written together in one block.
        if ((dirtyFlags & 0x3L) != 0) {

            // This binding only sets the visibility of llOcupaciones; it writes nothing into that
            // layout.
            this.llOcupaciones.setVisibility(visibilityLlOcupaciones);
            this.mboundView1.setVisibility(visibilityMboundView1);
            this.mboundView10.setVisibility(visibilityMboundView10);
            // TextViewBindingAdapter.setText skips the write when the new text equals what is
            // already shown, which avoids needless relayouts on repeat passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, usuarioTelefonoString);
            this.mboundView12.setVisibility(visibilityMboundView12);
            this.mboundView14.setVisibility(visibilityMboundView14);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, usuarioDescripcion);
            this.mboundView16.setVisibility(visibilityMboundView16);
            // The registration date is written even when the row around it is hidden by the
            // descripcion test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, usuarioFechaRegistroString);
            this.mboundView2.setVisibility(visibilityMboundView2);
            this.mboundView4.setVisibility(visibilityMboundView4);
            // The location text comes from ubicacion.nombre, while its row's visibility depends on
            // ubicacion.id, so the two values are tested separately.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ubicacionNombre);
            this.mboundView6.setVisibility(visibilityMboundView6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, usuarioInstagram);
            this.mboundView8.setVisibility(visibilityMboundView8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, usuarioTelegramString);
            // The web text goes to the inherited web field, while mboundView12 shows or hides on
            // whether web is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.web, usuarioWeb);
        }
    }
}
