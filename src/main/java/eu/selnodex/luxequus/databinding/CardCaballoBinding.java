/*
 * Gives typed access to one ImageView and two TextViews found inside a LinearLayout root. The
 * inflate overloads build the tree from R.layout._card_caballo and pass it to bind, which finds
 * each child by id once and stores it in a final field. If any child is missing, bind throws
 * instead of returning a partly filled object.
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

public final class CardCaballoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarCaballo;

  @NonNull
  public final TextView nombreCaballo;

  @NonNull
  public final TextView yoCaballo;

  private CardCaballoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarCaballo,
      @NonNull TextView nombreCaballo, @NonNull TextView yoCaballo) {
    this.rootView = rootView;
    this.avatarCaballo = avatarCaballo;
    this.nombreCaballo = nombreCaballo;
    this.yoCaballo = yoCaballo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCaballoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCaballoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to it, while attaching
    // stays a separate step. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout._card_caballo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCaballoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the view it sought. For example, a
    // missing nombre_caballo produces a message built from the resource name of
    // R.id.nombre_caballo.
    missingId: {
      id = R.id.avatar_caballo;
      ImageView avatarCaballo = rootView.findViewById(id);
      if (avatarCaballo == null) {
        break missingId;
      }

      id = R.id.nombre_caballo;
      TextView nombreCaballo = rootView.findViewById(id);
      if (nombreCaballo == null) {
        break missingId;
      }

      id = R.id.yo_caballo;
      TextView yoCaballo = rootView.findViewById(id);
      if (yoCaballo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CardCaballoBinding((LinearLayout) rootView, avatarCaballo, nombreCaballo,
          yoCaballo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
