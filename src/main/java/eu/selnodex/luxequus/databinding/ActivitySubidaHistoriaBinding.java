/*
 * Binds the activity_subida_historia layout, whose root is a ConstraintLayout. It exposes five
 * child views: cabecera, cargador, contenedorCargador, imagen and video. inflate builds the tree
 * and calls bind, which looks up each view in that order. bind throws on the first one missing,
 * otherwise it stores them all in an immutable holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import eu.selnodex.luxequus.R;

public final class ActivitySubidaHistoriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cabecera;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final LinearLayout contenedorCargador;

  @NonNull
  public final ImageView imagen;

  /**
   * An ExoPlayer PlayerView. The binding only keeps the reference and attaches no player to it.
   */
  @NonNull
  public final PlayerView video;

  /**
   * Private, so instances exist only after bind has checked all five views for null.
   */
  private ActivitySubidaHistoriaBinding(@NonNull ConstraintLayout rootView, @NonNull View cabecera,
      @NonNull TextView cargador, @NonNull LinearLayout contenedorCargador,
      @NonNull ImageView imagen, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.cabecera = cabecera;
    this.cargador = cargador;
    this.contenedorCargador = contenedorCargador;
    this.imagen = imagen;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubidaHistoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubidaHistoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root instead of parent. If attachToParent is
    // true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_subida_historia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubidaHistoriaBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first missing view. For example, if
    // imagen is absent, the message names imagen and video is not searched.
    missingId: {
      id = R.id.cabecera;
      View cabecera = rootView.findViewById(id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.contenedorCargador;
      LinearLayout contenedorCargador = rootView.findViewById(id);
      if (contenedorCargador == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = rootView.findViewById(id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.video;
      // The view under this ID must be a PlayerView or subclass, or the assignment throws
      // ClassCastException.
      PlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySubidaHistoriaBinding((ConstraintLayout) rootView, cabecera, cargador,
          contenedorCargador, imagen, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
