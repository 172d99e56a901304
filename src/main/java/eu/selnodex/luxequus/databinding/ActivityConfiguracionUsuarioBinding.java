/*
 * Binds the activity_configuracion_usuario layout to an object exposing its seventeen required
 * child views: one SwitchCompat, fifteen TextViews and one plain View. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. bind looks up
 * each child by id in declaration order, records the id it is about to try, and leaves the
 * labelled block at the first lookup that returns null. The shared failure path then turns that id
 * into its resource name and throws a NullPointerException. The root must be a LinearLayout,
 * because bind casts it to that type before building the instance.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityConfiguracionUsuarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only switch in the layout. findViewById casts to SwitchCompat, so a view with this id of
   * another class throws ClassCastException inside bind.
   */
  @NonNull
  public final SwitchCompat cambiarNotificactiones;

  @NonNull
  public final TextView confIdioma;

  @NonNull
  public final TextView confUsuarioBorrarcuenta;

  @NonNull
  public final TextView confUsuarioCerrarsesion;

  /**
   * Bound to the view whose id is confUsuarioContraseña, as the lookup in bind shows.
   */
  @NonNull
  public final TextView confUsuarioContraseA;

  @NonNull
  public final TextView confUsuarioEditarperfil;

  @NonNull
  public final TextView confUsuarioEnviardatos;

  @NonNull
  public final TextView confUsuarioGdpr;

  @NonNull
  public final TextView confUsuarioPreguntaTusDudas;

  @NonNull
  public final TextView confUsuarioPrivacidad;

  @NonNull
  public final TextView confUsuarioSobrenosotros;

  @NonNull
  public final TextView confUsuarioSobrenosotrostxt;

  @NonNull
  public final TextView confUsuarioTerminos;

  @NonNull
  public final TextView confUsuarioTitle;

  @NonNull
  public final TextView confUsuarioUsuariosbloqueados;

  /**
   * Typed as plain View, so this check accepts whatever view class carries the id.
   */
  @NonNull
  public final View navigationHeader;

  @NonNull
  public final TextView stories;

  private ActivityConfiguracionUsuarioBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat cambiarNotificactiones, @NonNull TextView confIdioma,
      @NonNull TextView confUsuarioBorrarcuenta, @NonNull TextView confUsuarioCerrarsesion,
      @NonNull TextView confUsuarioContraseA, @NonNull TextView confUsuarioEditarperfil,
      @NonNull TextView confUsuarioEnviardatos, @NonNull TextView confUsuarioGdpr,
      @NonNull TextView confUsuarioPreguntaTusDudas, @NonNull TextView confUsuarioPrivacidad,
      @NonNull TextView confUsuarioSobrenosotros, @NonNull TextView confUsuarioSobrenosotrostxt,
      @NonNull TextView confUsuarioTerminos, @NonNull TextView confUsuarioTitle,
      @NonNull TextView confUsuarioUsuariosbloqueados, @NonNull View navigationHeader,
      @NonNull TextView stories) {
    this.rootView = rootView;
    this.cambiarNotificactiones = cambiarNotificactiones;
    this.confIdioma = confIdioma;
    this.confUsuarioBorrarcuenta = confUsuarioBorrarcuenta;
    this.confUsuarioCerrarsesion = confUsuarioCerrarsesion;
    this.confUsuarioContraseA = confUsuarioContraseA;
    this.confUsuarioEditarperfil = confUsuarioEditarperfil;
    this.confUsuarioEnviardatos = confUsuarioEnviardatos;
    this.confUsuarioGdpr = confUsuarioGdpr;
    this.confUsuarioPreguntaTusDudas = confUsuarioPreguntaTusDudas;
    this.confUsuarioPrivacidad = confUsuarioPrivacidad;
    this.confUsuarioSobrenosotros = confUsuarioSobrenosotros;
    this.confUsuarioSobrenosotrostxt = confUsuarioSobrenosotrostxt;
    this.confUsuarioTerminos = confUsuarioTerminos;
    this.confUsuarioTitle = confUsuarioTitle;
    this.confUsuarioUsuariosbloqueados = confUsuarioUsuariosbloqueados;
    this.navigationHeader = navigationHeader;
    this.stories = stories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater use parent for layout params,
    // while attaching is left to the flag below. attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_configuracion_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionUsuarioBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. On a break it is the first id that was not found,
    // and the code after the block relies on that.
    int id;
    // Ids in this layout mix snake_case (conf_usuario_borrarcuenta) and camelCase
    // (confUsuarioGdpr). Each lookup must use the id exactly as declared in the layout, or it
    // returns null and the whole bind fails.
    missingId: {
      // Checks run top to bottom. With both conf_idioma and stories absent, only conf_idioma is
      // reported, because the block exits there and stories is never tried.
      id = R.id.cambiar_notificactiones;
      SwitchCompat cambiarNotificactiones = rootView.findViewById(id);
      if (cambiarNotificactiones == null) {
        break missingId;
      }

      id = R.id.conf_idioma;
      // Each TextView lookup casts through findViewById, so a view with a matching id but a
      // non-TextView class fails with ClassCastException rather than the missing-view message.
      TextView confIdioma = rootView.findViewById(id);
      if (confIdioma == null) {
        break missingId;
      }

      id = R.id.conf_usuario_borrarcuenta;
      TextView confUsuarioBorrarcuenta = rootView.findViewById(id);
      if (confUsuarioBorrarcuenta == null) {
        break missingId;
      }

      id = R.id.conf_usuario_cerrarsesion;
      TextView confUsuarioCerrarsesion = rootView.findViewById(id);
      if (confUsuarioCerrarsesion == null) {
        break missingId;
      }

      id = R.id.confUsuarioContraseña;
      TextView confUsuarioContraseA = rootView.findViewById(id);
      if (confUsuarioContraseA == null) {
        break missingId;
      }

      id = R.id.conf_usuario_editarperfil;
      TextView confUsuarioEditarperfil = rootView.findViewById(id);
      if (confUsuarioEditarperfil == null) {
        break missingId;
      }

      id = R.id.conf_usuario_enviardatos;
      TextView confUsuarioEnviardatos = rootView.findViewById(id);
      if (confUsuarioEnviardatos == null) {
        break missingId;
      }

      id = R.id.confUsuarioGdpr;
      TextView confUsuarioGdpr = rootView.findViewById(id);
      if (confUsuarioGdpr == null) {
        break missingId;
      }

      id = R.id.conf_usuario_preguntaTusDudas;
      TextView confUsuarioPreguntaTusDudas = rootView.findViewById(id);
      if (confUsuarioPreguntaTusDudas == null) {
        break missingId;
      }

      id = R.id.conf_usuario_privacidad;
      TextView confUsuarioPrivacidad = rootView.findViewById(id);
      if (confUsuarioPrivacidad == null) {
        break missingId;
      }

      id = R.id.confUsuarioSobrenosotros;
      TextView confUsuarioSobrenosotros = rootView.findViewById(id);
      if (confUsuarioSobrenosotros == null) {
        break missingId;
      }

      id = R.id.conf_usuario_sobrenosotrostxt;
      TextView confUsuarioSobrenosotrostxt = rootView.findViewById(id);
      if (confUsuarioSobrenosotrostxt == null) {
        break missingId;
      }

      id = R.id.conf_usuario_terminos;
      TextView confUsuarioTerminos = rootView.findViewById(id);
      if (confUsuarioTerminos == null) {
        break missingId;
      }

      id = R.id.confUsuarioTitle;
      TextView confUsuarioTitle = rootView.findViewById(id);
      if (confUsuarioTitle == null) {
        break missingId;
      }

      id = R.id.conf_usuario_usuariosbloqueados;
      TextView confUsuarioUsuariosbloqueados = rootView.findViewById(id);
      if (confUsuarioUsuariosbloqueados == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      View navigationHeader = rootView.findViewById(id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.stories;
      TextView stories = rootView.findViewById(id);
      if (stories == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views. The constructor argument
      // order must match the parameter list, since most parameters share the TextView type and a
      // swap would still type-check.
      return new ActivityConfiguracionUsuarioBinding((LinearLayout) rootView,
          cambiarNotificactiones, confIdioma, confUsuarioBorrarcuenta, confUsuarioCerrarsesion,
          confUsuarioContraseA, confUsuarioEditarperfil, confUsuarioEnviardatos, confUsuarioGdpr,
          confUsuarioPreguntaTusDudas, confUsuarioPrivacidad, confUsuarioSobrenosotros,
          confUsuarioSobrenosotrostxt, confUsuarioTerminos, confUsuarioTitle,
          confUsuarioUsuariosbloqueados, navigationHeader, stories);
    }
    // getResourceName yields the package:type/name form, so the message identifies the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
