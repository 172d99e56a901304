/*
 * Holds typed references to the seven child views of the _item_mensaje layout and its LinearLayout
 * root, so callers can fill a message row without looking views up again. Both inflate overloads
 * end in bind, which finds every required child by id and builds the instance through the private
 * constructor. A layout missing any child makes bind throw instead of returning a partial binding,
 * and the final fields keep each binding tied to the one view tree it was built from.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemMensajeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llMiMensaje;

  @NonNull
  public final RelativeLayout llOtroMensaje;

  @NonNull
  public final TextView tvDiaNuevo;

  @NonNull
  public final TextView tvMiFecha;

  @NonNull
  public final TextView tvMiMensaje;

  @NonNull
  public final TextView tvOtroMensaje;

  @NonNull
  public final TextView tvOtroMensajeFecha;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null.
   */
  private ItemMensajeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llMiMensaje,
      @NonNull RelativeLayout llOtroMensaje, @NonNull TextView tvDiaNuevo,
      @NonNull TextView tvMiFecha, @NonNull TextView tvMiMensaje, @NonNull TextView tvOtroMensaje,
      @NonNull TextView tvOtroMensajeFecha) {
    this.rootView = rootView;
    this.llMiMensaje = llMiMensaje;
    this.llOtroMensaje = llOtroMensaje;
    this.tvDiaNuevo = tvDiaNuevo;
    this.tvMiFecha = tvMiFecha;
    this.tvMiMensaje = tvMiMensaje;
    this.tvOtroMensaje = tvOtroMensaje;
    this.tvOtroMensajeFecha = tvOtroMensajeFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMensajeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMensajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only so that layout parameters can be made for the root.
    // Attaching happens separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout._item_mensaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMensajeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before calling findViewById, so when a lookup returns null and the
    // block is left, id names the first missing view in this order. For example, if tvMiFecha is
    // absent the message names its resource even when later views are also absent.
    missingId: {
      id = R.id.llMiMensaje;
      RelativeLayout llMiMensaje = rootView.findViewById(id);
      if (llMiMensaje == null) {
        break missingId;
      }

      id = R.id.llOtroMensaje;
      RelativeLayout llOtroMensaje = rootView.findViewById(id);
      if (llOtroMensaje == null) {
        break missingId;
      }

      id = R.id.tvDiaNuevo;
      TextView tvDiaNuevo = rootView.findViewById(id);
      if (tvDiaNuevo == null) {
        break missingId;
      }

      id = R.id.tvMiFecha;
      TextView tvMiFecha = rootView.findViewById(id);
      if (tvMiFecha == null) {
        break missingId;
      }

      id = R.id.tvMiMensaje;
      TextView tvMiMensaje = rootView.findViewById(id);
      if (tvMiMensaje == null) {
        break missingId;
      }

      id = R.id.tvOtroMensaje;
      TextView tvOtroMensaje = rootView.findViewById(id);
      if (tvOtroMensaje == null) {
        break missingId;
      }

      id = R.id.tvOtroMensajeFecha;
      TextView tvOtroMensajeFecha = rootView.findViewById(id);
      if (tvOtroMensajeFecha == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new ItemMensajeBinding((LinearLayout) rootView, llMiMensaje, llOtroMensaje, tvDiaNuevo,
          tvMiFecha, tvMiMensaje, tvOtroMensaje, tvOtroMensajeFecha);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
