/*
 * Binds the activity_perfil_usuario layout, a LinearLayout root that holds one FrameLayout exposed
 * as fragmentPerfil. inflate builds the view tree and calls bind, which throws with the resource
 * name when fragmentPerfil cannot be found.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityPerfilUsuarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPerfil;

  private ActivityPerfilUsuarioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPerfil) {
    this.rootView = rootView;
    this.fragmentPerfil = fragmentPerfil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfilUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_perfil_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfilUsuarioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentPerfil;
      FrameLayout fragmentPerfil = rootView.findViewById(id);
      if (fragmentPerfil == null) {
        break missingId;
      }

      // The root must be a LinearLayout in the layout, otherwise this cast throws
      // ClassCastException.
      return new ActivityPerfilUsuarioBinding((LinearLayout) rootView, fragmentPerfil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
