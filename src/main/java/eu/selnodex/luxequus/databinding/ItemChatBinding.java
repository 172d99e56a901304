/*
 * Holds references to the six views of a chat list item inside a LinearLayout root. The inflate
 * overloads inflate that item layout and pass its root to bind. bind finds each view by id in a
 * fixed order, and either returns a filled holder or throws a NullPointerException naming the
 * first id not found.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVerificado;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final TextView tvUltimoMensaje;

  private ItemChatBinding(@NonNull LinearLayout rootView, @NonNull View badge,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivVerificado, @NonNull TextView tvFecha,
      @NonNull TextView tvTitulo, @NonNull TextView tvUltimoMensaje) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivAvatar = ivAvatar;
    this.ivVerificado = ivVerificado;
    this.tvFecha = tvFecha;
    this.tvTitulo = tvTitulo;
    this.tvUltimoMensaje = tvUltimoMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and adding to it happens afterwards when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout._item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      id = R.id.badge;
      View badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVerificado;
      ImageView ivVerificado = rootView.findViewById(id);
      if (ivVerificado == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = rootView.findViewById(id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = rootView.findViewById(id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.tvUltimoMensaje;
      TextView tvUltimoMensaje = rootView.findViewById(id);
      if (tvUltimoMensaje == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemChatBinding((LinearLayout) rootView, badge, ivAvatar, ivVerificado, tvFecha,
          tvTitulo, tvUltimoMensaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
