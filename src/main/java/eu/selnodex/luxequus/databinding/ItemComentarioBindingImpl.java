/*
 * Binds one Comentario to a comment-row layout and writes three texts from it: the love icon, the
 * love count and the author's name. setComentario stores the object, sets a dirty bit and asks for
 * a rebind, and executeBindings later does the reading and writing. mDirtyFlags is the shared
 * state between them and is always touched inside synchronized(this). Bit 0x1 means the comentario
 * changed and 0x2 means everything must be redrawn. executeBindings copies and clears the flags
 * before it does any work.
 */
package eu.selnodex.luxequus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.selnodex.luxequus.R;
import eu.selnodex.luxequus.models.Comentario;
import eu.selnodex.luxequus.models.Usuario;

public class ItemComentarioBindingImpl extends ItemComentarioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view ID to its slot in the eight-slot array that mapBindings fills.
        // The constructor casts bindings[4] to bindings[7] back out by these same indices, so
        // changing a number here means changing the matching cast.
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.fecha, 5);
        sViewsWithIds.put(R.id.cuerpoComentario, 6);
        sViewsWithIds.put(R.id.contenedorAmarComentario, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set so nothing counts as clean before the first pass; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView3;

    public ItemComentarioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array and must exceed the highest index used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemComentarioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which agrees with onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.likeIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.nombreUsuario.setTag(null);
        setRootTag(root);
        // Queues a first pass so the row already shows its empty-state texts before any
        // setComentario call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 is dropped; both bits lie inside the 0x3
            // mask that executeBindings tests, so the outcome is the same.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable ID 2 is accepted; any other ID returns false so the caller learns this
        // layout has no such variable.
        if (2 == variableId) {
            setComentario((Comentario) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setComentario(@Nullable Comentario Comentario) {
        // The field is written before the dirty bit, so any pass triggered by that bit reads the
        // new object.
        this.mComentario = Comentario;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setComentario that arrives during this
            // pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when comentario is null: count 0 becomes the text "0", amado
        // false picks icono_amar, and the name stays null.
        int comentarioAmantesCont = 0;
        String stringValueOfComentarioAmantesCont = null;
        Usuario comentarioUsuario = null;
        Comentario comentario = mComentario;
        String usuarioNombre = null;
        String comentarioAmadoLikeIconAndroidStringIcon_amadoLikeIconAndroidStringIcon_amar = null;
        boolean comentarioAmado = false;

        // 0x3 covers both the comentario bit and the full-redraw bit, so either one recomputes all
        // three texts.
        if ((dirtyFlags & 0x3L) != 0) {


            if (comentario != null) {
                // read comentario.amantesCont
                comentarioAmantesCont = comentario.getAmantesCont();
                // read comentario.usuario
                comentarioUsuario = comentario.getUsuario();
                // read comentario.amado
                comentarioAmado = comentario.getAmado();
            }
            // Records which amado branch was taken as 0x8 or 0x4, only in the local copy; nothing
            // later tests these bits.
            if ((dirtyFlags & 0x3L) != 0) {
                if (comentarioAmado) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read String.valueOf(comentario.amantesCont)
            stringValueOfComentarioAmantesCont = java.lang.String.valueOf(comentarioAmantesCont);
            // read likeIcon.getResources().getString(comentario.amado ? R.string.icono_amado : R.string.icono_amar)
            comentarioAmadoLikeIconAndroidStringIcon_amadoLikeIconAndroidStringIcon_amar = likeIcon.getResources().getString(comentarioAmado ? R.string.icono_amado : R.string.icono_amar);
            // read comentario.usuario.nombre
            usuarioNombre = comentarioUsuario == null ? null : comentarioUsuario.getNombre();
        }
        // Example: amado true and amantesCont 12 put the icono_amado string on likeIcon and "12"
        // on mboundView3. A comentario with a null usuario sets a null text on nombreUsuario.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.likeIcon, comentarioAmadoLikeIconAndroidStringIcon_amadoLikeIconAndroidStringIcon_amar);
            TextViewBindingAdapter.setText(this.mboundView3, stringValueOfComentarioAmantesCont);
            TextViewBindingAdapter.setText(this.nombreUsuario, usuarioNombre);
        }
    }
}
