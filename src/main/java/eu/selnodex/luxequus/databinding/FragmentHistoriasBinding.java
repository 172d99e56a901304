/*
 * Binds the fragment_historias layout: a ConstraintLayout root with twenty-two child references.
 * These are image and text views, a StoriesProgressView, an ExoPlayer PlayerView, a RecyclerView,
 * layout containers, a guideline, two plain views and the nested binding of an included layout.
 * inflate builds the tree and passes its root to bind, which resolves every id one after another
 * inside a labelled block. The included view is wrapped by CargadorBinding.bind as soon as it is
 * found, partway through the sequence. Any missing view aborts the block and surfaces as a
 * NullPointerException naming that id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.teresaholfeld.stories.StoriesProgressView;

import eu.selnodex.luxequus.R;

public final class FragmentHistoriasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView botonMas;

  @NonNull
  public final ConstraintLayout clImagenes;

  @NonNull
  public final ConstraintLayout clMensaje;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final ShapeableImageView imagenUsuario;

  /**
   * Stores the binding object returned by CargadorBinding.bind for the include view, not the view
   * itself, so callers reach the included layout's children through it.
   */
  @NonNull
  public final CargadorBinding include;

  /**
   * Typed as plain View, so only View methods are available without a cast; rightView below is the
   * same.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llVisualizaciones;

  @NonNull
  public final View rightView;

  @NonNull
  public final RecyclerView rvVisualizadores;

  /**
   * Progress indicator from the stories library, located by the stories id like any other child.
   */
  @NonNull
  public final StoriesProgressView stories;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textoEnviar;

  @NonNull
  public final TextView textoFecha;

  @NonNull
  public final TextView textoUsuario;

  @NonNull
  public final TextView textoVisualizaciones;

  @NonNull
  public final ShapeableImageView usuarioPropio;

  @NonNull
  public final ImageView verificado;

  /**
   * ExoPlayer PlayerView; bind only locates it, and no player is attached here.
   */
  @NonNull
  public final PlayerView video;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. The
   * argument order must line up with the call in bind, because several parameters share a type and
   * a swap would still compile.
   */
  private FragmentHistoriasBinding(@NonNull ConstraintLayout rootView, @NonNull TextView botonMas,
      @NonNull ConstraintLayout clImagenes, @NonNull ConstraintLayout clMensaje,
      @NonNull Guideline guideline, @NonNull ImageView imagen,
      @NonNull ShapeableImageView imagenUsuario, @NonNull CargadorBinding include,
      @NonNull View leftView, @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout llBottom,
      @NonNull LinearLayout llVisualizaciones, @NonNull View rightView,
      @NonNull RecyclerView rvVisualizadores, @NonNull StoriesProgressView stories,
      @NonNull TextView text, @NonNull TextView textoEnviar, @NonNull TextView textoFecha,
      @NonNull TextView textoUsuario, @NonNull TextView textoVisualizaciones,
      @NonNull ShapeableImageView usuarioPropio, @NonNull ImageView verificado,
      @NonNull PlayerView video) {
    this.rootView = rootView;
    this.botonMas = botonMas;
    this.clImagenes = clImagenes;
    this.clMensaje = clMensaje;
    this.guideline = guideline;
    this.imagen = imagen;
    this.imagenUsuario = imagenUsuario;
    this.include = include;
    this.leftView = leftView;
    this.linearLayout2 = linearLayout2;
    this.llBottom = llBottom;
    this.llVisualizaciones = llVisualizaciones;
    this.rightView = rightView;
    this.rvVisualizadores = rvVisualizadores;
    this.stories = stories;
    this.text = text;
    this.textoEnviar = textoEnviar;
    this.textoFecha = textoFecha;
    this.textoUsuario = textoUsuario;
    this.textoVisualizaciones = textoVisualizaciones;
    this.usuarioPropio = usuarioPropio;
    this.verificado = verificado;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the binding decides; addView runs only when attachToParent is
    // true, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_historias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoriasBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Breaking out of the labelled block leaves it set to the id
    // that came back null, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.boton_mas;
      TextView botonMas = rootView.findViewById(id);
      if (botonMas == null) {
        break missingId;
      }

      id = R.id.cl_imagenes;
      ConstraintLayout clImagenes = rootView.findViewById(id);
      if (clImagenes == null) {
        break missingId;
      }

      id = R.id.cl_mensaje;
      ConstraintLayout clMensaje = rootView.findViewById(id);
      if (clMensaje == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imagen;
      ImageView imagen = rootView.findViewById(id);
      if (imagen == null) {
        break missingId;
      }

      id = R.id.imagen_usuario;
      ShapeableImageView imagenUsuario = rootView.findViewById(id);
      if (imagenUsuario == null) {
        break missingId;
      }

      // The include tag's id is looked up on this root, and the found view is then handed to
      // CargadorBinding.bind.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Called before the later lookups, so whatever CargadorBinding.bind raises propagates
      // straight out of this method rather than through the missing-id report below.
      CargadorBinding binding_include = CargadorBinding.bind(include);

      id = R.id.leftView;
      View leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_visualizaciones;
      LinearLayout llVisualizaciones = rootView.findViewById(id);
      if (llVisualizaciones == null) {
        break missingId;
      }

      id = R.id.rightView;
      View rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.rv_visualizadores;
      RecyclerView rvVisualizadores = rootView.findViewById(id);
      if (rvVisualizadores == null) {
        break missingId;
      }

      id = R.id.stories;
      StoriesProgressView stories = rootView.findViewById(id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.texto_enviar;
      TextView textoEnviar = rootView.findViewById(id);
      if (textoEnviar == null) {
        break missingId;
      }

      id = R.id.texto_fecha;
      TextView textoFecha = rootView.findViewById(id);
      if (textoFecha == null) {
        break missingId;
      }

      id = R.id.texto_usuario;
      TextView textoUsuario = rootView.findViewById(id);
      if (textoUsuario == null) {
        break missingId;
      }

      id = R.id.texto_visualizaciones;
      TextView textoVisualizaciones = rootView.findViewById(id);
      if (textoVisualizaciones == null) {
        break missingId;
      }

      id = R.id.usuario_propio;
      ShapeableImageView usuarioPropio = rootView.findViewById(id);
      if (usuarioPropio == null) {
        break missingId;
      }

      id = R.id.verificado;
      ImageView verificado = rootView.findViewById(id);
      if (verificado == null) {
        break missingId;
      }

      // video is the last check; any earlier failure means the PlayerView is never searched for.
      id = R.id.video;
      PlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with binding_include in the include
      // slot. The root cast assumes a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentHistoriasBinding((ConstraintLayout) rootView, botonMas, clImagenes,
          clMensaje, guideline, imagen, imagenUsuario, binding_include, leftView, linearLayout2,
          llBottom, llVisualizaciones, rightView, rvVisualizadores, stories, text, textoEnviar,
          textoFecha, textoUsuario, textoVisualizaciones, usuarioPropio, verificado, video);
    }
    // Example: if every lookup up to texto_fecha succeeds and texto_usuario is missing, id equals
    // R.id.texto_usuario here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
