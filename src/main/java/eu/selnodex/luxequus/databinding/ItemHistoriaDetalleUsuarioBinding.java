/*
 * Holds the six views of the _item_historia_detalle_usuario layout: a header with avatar, name,
 * verified mark and a "more" text, plus a ViewPager2 for the stories. inflate creates the tree and
 * passes it to bind. bind checks the six IDs in a fixed order and builds the holder only if all
 * six exist. Otherwise it throws, naming the first missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import eu.selnodex.luxequus.R;

public final class ItemHistoriaDetalleUsuarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView botonMas;

  @NonNull
  public final LinearLayout llCabecera;

  @NonNull
  public final TextView nombreUsuario;

  @NonNull
  public final ImageView verificado;

  /**
   * This pager is handed over as found; any adapter or page setup is left to the code that uses
   * this binding.
   */
  @NonNull
  public final ViewPager2 vpHistorias;

  private ItemHistoriaDetalleUsuarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView botonMas, @NonNull LinearLayout llCabecera,
      @NonNull TextView nombreUsuario, @NonNull ImageView verificado,
      @NonNull ViewPager2 vpHistorias) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.botonMas = botonMas;
    this.llCabecera = llCabecera;
    this.nombreUsuario = nombreUsuario;
    this.verificado = verificado;
    this.vpHistorias = vpHistorias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoriaDetalleUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoriaDetalleUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the parent only supplies layout parameters; attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._item_historia_detalle_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoriaDetalleUsuarioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go avatar, botonMas, llCabecera, nombreUsuario, verificado, vpHistorias. A null
    // result at any step breaks out at once with id naming that view; for example, a missing
    // verificado is reported even if vpHistorias is also absent.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.botonMas;
      TextView botonMas = rootView.findViewById(id);
      if (botonMas == null) {
        break missingId;
      }

      id = R.id.llCabecera;
      LinearLayout llCabecera = rootView.findViewById(id);
      if (llCabecera == null) {
        break missingId;
      }

      id = R.id.nombreUsuario;
      TextView nombreUsuario = rootView.findViewById(id);
      if (nombreUsuario == null) {
        break missingId;
      }

      id = R.id.verificado;
      ImageView verificado = rootView.findViewById(id);
      if (verificado == null) {
        break missingId;
      }

      id = R.id.vpHistorias;
      ViewPager2 vpHistorias = rootView.findViewById(id);
      if (vpHistorias == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout must use that type at its top level or
      // a ClassCastException is thrown.
      return new ItemHistoriaDetalleUsuarioBinding((ConstraintLayout) rootView, avatar, botonMas,
          llCabecera, nombreUsuario, verificado, vpHistorias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
