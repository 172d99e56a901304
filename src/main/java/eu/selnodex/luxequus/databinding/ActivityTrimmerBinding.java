/*
 * Binds the activity_trimmer layout, whose root is a RelativeLayout, to typed references. inflate
 * builds the views and passes the root to bind. bind finds cargador, contenedorCargador, header
 * and the VideoTrimmer in that order. It throws naming the first one absent, otherwise it wraps
 * all four with the root in an immutable holder.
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

import com.video.trimmer.view.VideoTrimmer;

import eu.selnodex.luxequus.R;

public final class ActivityTrimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final LinearLayout contenedorCargador;

  /**
   * Typed View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View header;

  /**
   * Found under the resource ID video_trimmer, not a name matching this field.
   */
  @NonNull
  public final VideoTrimmer videoTrimmer;

  private ActivityTrimmerBinding(@NonNull RelativeLayout rootView, @NonNull TextView cargador,
      @NonNull LinearLayout contenedorCargador, @NonNull View header,
      @NonNull VideoTrimmer videoTrimmer) {
    this.rootView = rootView;
    this.cargador = cargador;
    this.contenedorCargador = contenedorCargador;
    this.header = header;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. The attach below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrimmerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID there for the
    // message.
    missingId: {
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

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Because the resource ID is video_trimmer, a missing view is reported under that name, not
      // as videoTrimmer.
      id = R.id.video_trimmer;
      VideoTrimmer videoTrimmer = rootView.findViewById(id);
      if (videoTrimmer == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ActivityTrimmerBinding((RelativeLayout) rootView, cargador, contenedorCargador,
          header, videoTrimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
