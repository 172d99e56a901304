/*
 * Binds fragment_perfil_usuario_anonimo, a LinearLayout root with two TextViews, perfilIniciar and
 * perfilRegistrarse. Both inflate overloads end in bind, which fetches the two views by id in that
 * order. bind then builds the holder, or throws naming the first id that was not found.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class FragmentPerfilUsuarioAnonimoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView perfilIniciar;

  @NonNull
  public final TextView perfilRegistrarse;

  private FragmentPerfilUsuarioAnonimoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView perfilIniciar, @NonNull TextView perfilRegistrarse) {
    this.rootView = rootView;
    this.perfilIniciar = perfilIniciar;
    this.perfilRegistrarse = perfilRegistrarse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfilUsuarioAnonimoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfilUsuarioAnonimoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching keeps its layout parameters for the root; attachment,
    // when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_perfil_usuario_anonimo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfilUsuarioAnonimoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.perfil_iniciar;
      TextView perfilIniciar = rootView.findViewById(id);
      if (perfilIniciar == null) {
        break missingId;
      }

      // Reached only when perfil_iniciar was found; if this lookup fails, id now names
      // perfil_registrarse for the error.
      id = R.id.perfil_registrarse;
      TextView perfilRegistrarse = rootView.findViewById(id);
      if (perfilRegistrarse == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type fails here with
      // ClassCastException.
      return new FragmentPerfilUsuarioAnonimoBinding((LinearLayout) rootView, perfilIniciar,
          perfilRegistrarse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
