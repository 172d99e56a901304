/*
 * Gives typed access to the eight required views of the activity_comentarios layout. The inflate
 * overloads create the tree from that layout and hand its root to bind. bind finds each child by
 * id in a fixed order and builds an instance only when all eight are present. Otherwise it throws
 * a NullPointerException naming the first absent id. The root must be a ConstraintLayout, because
 * bind casts it to that type.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityComentariosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addComment;

  @NonNull
  public final EditText cuerpoNuevoComentario;

  @NonNull
  public final TextView enviar;

  @NonNull
  public final RecyclerView listaComentarios;

  @NonNull
  public final GridLayout listaMenciones;

  @NonNull
  public final LinearLayout mencionesContenedor;

  /**
   * Declared as plain View, so any view class with this id passes the check in bind.
   */
  @NonNull
  public final View navegacion;

  @NonNull
  public final LinearLayout noComentarios;

  private ActivityComentariosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addComment, @NonNull EditText cuerpoNuevoComentario,
      @NonNull TextView enviar, @NonNull RecyclerView listaComentarios,
      @NonNull GridLayout listaMenciones, @NonNull LinearLayout mencionesContenedor,
      @NonNull View navegacion, @NonNull LinearLayout noComentarios) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.cuerpoNuevoComentario = cuerpoNuevoComentario;
    this.enviar = enviar;
    this.listaComentarios = listaComentarios;
    this.listaMenciones = listaMenciones;
    this.mencionesContenedor = mencionesContenedor;
    this.navegacion = navegacion;
    this.noComentarios = noComentarios;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComentariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComentariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching lets the inflater derive layout params from
    // parent. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_comentarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComentariosBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a check breaks out, id names the view that was missing.
    int id;
    // Lookups stop at the first miss. If, say, enviar and lista_menciones are both absent, the
    // exception names only enviar, since it is checked first.
    missingId: {
      id = R.id.addComment;
      ConstraintLayout addComment = rootView.findViewById(id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.cuerpo_nuevo_comentario;
      // findViewById casts to EditText. A view with this id of another class fails with
      // ClassCastException rather than the missing-view message.
      EditText cuerpoNuevoComentario = rootView.findViewById(id);
      if (cuerpoNuevoComentario == null) {
        break missingId;
      }

      id = R.id.enviar;
      TextView enviar = rootView.findViewById(id);
      if (enviar == null) {
        break missingId;
      }

      id = R.id.lista_comentarios;
      RecyclerView listaComentarios = rootView.findViewById(id);
      if (listaComentarios == null) {
        break missingId;
      }

      id = R.id.lista_menciones;
      // A view with this id that is not a GridLayout makes this assignment throw
      // ClassCastException.
      GridLayout listaMenciones = rootView.findViewById(id);
      if (listaMenciones == null) {
        break missingId;
      }

      id = R.id.mencionesContenedor;
      LinearLayout mencionesContenedor = rootView.findViewById(id);
      if (mencionesContenedor == null) {
        break missingId;
      }

      id = R.id.navegacion;
      View navegacion = rootView.findViewById(id);
      if (navegacion == null) {
        break missingId;
      }

      id = R.id.no_comentarios;
      LinearLayout noComentarios = rootView.findViewById(id);
      if (noComentarios == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, so every field of the new instance is non-null.
      return new ActivityComentariosBinding((ConstraintLayout) rootView, addComment,
          cuerpoNuevoComentario, enviar, listaComentarios, listaMenciones, mencionesContenedor,
          navegacion, noComentarios);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
