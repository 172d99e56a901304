/*
 * Shows a user's profile: counters, avatar, a follow or edit action, horse cards and a list of
 * posts. The user comes from the "usuario" argument, or is the signed-in user when there is none.
 * onCreateView picks the user and the layout. It then calls actualizarUsuario, cargarCaballos and,
 * outside InicioActivity, cargarPublicaciones to fill the views. The detail, reorder and horse
 * screens report back through onActivityResult, which refreshes the same parts. The nullable
 * binding is the shared gate: the fillers return early once onDestroyView clears it, so late
 * server replies touch no views. On the own profile the fragment registers itself in
 * App.perfilFragment and rereads Usuario.actual, so edits made elsewhere show on resume.
 */
package eu.selnodex.luxequus.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import eu.selnodex.luxequus.R
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.caballo.CaballosActivity
import eu.selnodex.luxequus.activities.caballo.OrdenableCaballosActivity
import eu.selnodex.luxequus.activities.caballo.PerfilCaballoActivity
import eu.selnodex.luxequus.activities.chat.ChatActivity
import eu.selnodex.luxequus.activities.usuario.FormularioUsuarioActivity
import eu.selnodex.luxequus.activities.usuario.IniciarSesionActivity
import eu.selnodex.luxequus.activities.usuario.RegistrarseActivity
import eu.selnodex.luxequus.activities.usuario.UsuarioDetalleActivity
import eu.selnodex.luxequus.activities.usuario.UsuariosActivity
import eu.selnodex.luxequus.api.ApiClient
import eu.selnodex.luxequus.databinding.CardCaballoBinding
import eu.selnodex.luxequus.databinding.FragmentPerfilUsuarioAnonimoBinding
import eu.selnodex.luxequus.databinding.FragmentPerfilUsuarioBinding
import eu.selnodex.luxequus.models.Caballo
import eu.selnodex.luxequus.models.Chat
import eu.selnodex.luxequus.models.Usuario
import eu.selnodex.luxequus.tools.App
import eu.selnodex.luxequus.tools.GlideApp
import eu.selnodex.luxequus.tools.detenerAnimacionCargador
import eu.selnodex.luxequus.tools.iniciarAnimacionCargador
import eu.selnodex.luxequus.tools.muestraCapaAnonimo

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * A user's profile: the "usuario" argument (JSON), or the signed-in user when there is none. A
 * guest's own profile offers to sign in or register instead.
 */
class PerfilUsuarioFragment : Fragment() {

    /**
     * Null before onCreateView, after onDestroyView, and for a guest's own profile, because the
     * anonymous layout is never stored here; onResume and the fillers rely on this.
     */
    private var binding: FragmentPerfilUsuarioBinding? = null
    private var usuario: Usuario = Usuario()
    /**
     * Last list the server returned; a long press sends this whole list to the reorder screen.
     */
    private var caballos: List<Caballo> = listOf()
    private var publicacionesFragment: PublicacionesFragment? = null

    /**
     * Request codes that tell onActivityResult which screen answered; they must stay distinct.
     */
    private val usuarioDetalleCode = 1
    private val ordenarCaballosCode = 2
    private val perfilCaballoCode = 3

    /**
     * Compares ids only, so a JSON copy of the signed-in user also counts as the own profile.
     */
    private val esPropio get() = usuario.id == Usuario.actual.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val usuarioJSON = arguments?.getString("usuario")
        usuario = if (usuarioJSON == null) Usuario.actual else Gson().fromJson(usuarioJSON, Usuario::class.java)

        // Id 0 means a guest, e.g. no argument while nobody is signed in; no listeners or loads
        // below run, and App.perfilFragment is not set.
        if (usuario.id == 0) {
            val anonimo = FragmentPerfilUsuarioAnonimoBinding.inflate(inflater, container, false)
            anonimo.perfilIniciar.setOnClickListener { requireContext().startActivity<IniciarSesionActivity>() }
            anonimo.perfilRegistrarse.setOnClickListener { requireContext().startActivity<RegistrarseActivity>() }
            return anonimo.root
        }

        if (esPropio) {
            // The signed-in user's own data is the shared one, which other screens update.
            usuario = Usuario.actual
            App.perfilFragment = this
        } else {
            // Follows made in this session may be newer than the JSON passed in.
            if (Usuario.seguidos.contains(usuario.id) && !usuario.seguido) {
                usuario.seguido = true
                usuario.seguidoresCont++
            } else if (Usuario.dejadosDeSeguir.contains(usuario.id) && usuario.seguido) {
                usuario.seguido = false
                usuario.seguidoresCont--
            }
        }

        val binding: FragmentPerfilUsuarioBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_perfil_usuario, container, false)
        this.binding = binding

        binding.perfilInfo.setOnClickListener {
            // A user changed there comes back under usuarioDetalleCode.
            startActivityForResult(requireContext().intentFor<UsuarioDetalleActivity>("usuario" to usuario.toJSON()), usuarioDetalleCode)
        }
        binding.seguidores.setOnClickListener {
            requireContext().startActivity<UsuariosActivity>("tipo" to "seguidores", "usuarioId" to usuario.id)
        }
        binding.seguidos.setOnClickListener {
            requireContext().startActivity<UsuariosActivity>("tipo" to "seguidos", "usuarioId" to usuario.id)
        }
        binding.caballos.setOnClickListener {
            requireContext().startActivity<CaballosActivity>("tipo" to "seguidos", "usuarioId" to usuario.id)
        }
        binding.ivChat.visibility = if (esPropio) View.GONE else View.VISIBLE
        binding.ivChat.setOnClickListener {
            // Guests get the anonymous layer instead of a chat.
            if (Usuario.actual.id > 0) {
                // An existing chat with this user is reused.
                val chat = Usuario.actual.chats.firstOrNull { it.usuarioId == usuario.id }
                    ?: Chat(titulo = usuario.nombre, usuarioId = usuario.id, imagen = usuario.avatar, verificado = usuario.validado)
                requireContext().startActivity<ChatActivity>("chat" to chat.toJSON())
            } else {
                muestraCapaAnonimo()
            }
        }
        binding.perfilCompartir.setOnClickListener { compartir(it) }

        // These run only after the binding is stored, since each of them reads this.binding.
        actualizarUsuario()
        cargarCaballos()
        // The home screen loads the posts only when its profile tab is first opened.
        if (requireActivity() !is InicioActivity) cargarPublicaciones()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The own profile may have been edited in another screen.
        if (esPropio && binding != null) {
            // Another own-profile fragment may have registered itself meanwhile; resuming takes
            // the slot back.
            App.perfilFragment = this
            actualizarUsuario()
        }
    }

    /**
     * Shows the user again: counters, name, avatar and the follow or edit action.
     */
    fun actualizarUsuario() {
        val binding = binding ?: return
        // The own profile always reads the shared user, so edits from other screens show up.
        if (esPropio) usuario = Usuario.actual
        // The layout reads name and counters from this variable; assigning it again redraws them.
        binding.usuario = usuario

        GlideApp.with(this)
            .load(usuario.avatar)
            .override(500)
            .centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .into(binding.avatar)

        if (esPropio) {
            binding.perfilAccion.text = getString(R.string.perfil_editar)
            // The listener is replaced on each call, so only one handler is ever set.
            binding.perfilAccion.setOnClickListener {
                requireContext().startActivity<FormularioUsuarioActivity>(
                    "usuario" to Usuario.actual.toJSON(),
                    "modificando" to "modificacion"
                )
            }
        } else {
            binding.perfilAccion.text = getString(if (usuario.seguido) R.string.perfil_dejar_de_seguir else R.string.perfil_seguir)
            binding.perfilAccion.setOnClickListener {
                if (Usuario.actual.id == 0) {
                    muestraCapaAnonimo()
                } else {
                    // As in the user detail screen, the change shows before the server answers.
                    ApiClient().seguir("usuario", usuario.id)
                    // Example: seguido false with 10 followers becomes true with 11. The id moves
                    // into seguidos and out of dejadosDeSeguir, which lets onCreateView correct
                    // later profiles built from older JSON.
                    usuario.seguido = !usuario.seguido
                    if (usuario.seguido) {
                        usuario.seguidoresCont++
                        Usuario.seguidos.add(usuario.id)
                        Usuario.dejadosDeSeguir.remove(usuario.id)
                    } else {
                        usuario.seguidoresCont--
                        Usuario.dejadosDeSeguir.add(usuario.id)
                        Usuario.seguidos.remove(usuario.id)
                    }
                    // Redrawing swaps the button label between follow and unfollow.
                    actualizarUsuario()
                }
            }
        }
    }

    /**
     * The user's horses as cards; on the own profile a long press reorders them.
     */
    fun cargarCaballos() {
        val binding = binding ?: return
        iniciarAnimacionCargador(binding.cargador)
        // The callback runs when the server answers, possibly after the view is gone.
        ApiClient().caballosUsuario(usuario.id) { lista ->
            val binding = this.binding ?: return@caballosUsuario
            detenerAnimacionCargador(binding.cargador)
            caballos = lista
            // Old cards are cleared first, so a reload after a result does not duplicate them.
            binding.caballosUsuario.removeAllViews()
            for (caballo in lista) {
                // Passing true attaches each card to the container as it is inflated.
                val tarjeta = CardCaballoBinding.inflate(layoutInflater, binding.caballosUsuario, true)
                GlideApp.with(this)
                    .load(caballo.avatar)
                    .override(300)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .into(tarjeta.avatarCaballo)
                tarjeta.nombreCaballo.text = caballo.nombre
                // A horse with no age shows "-".
                tarjeta.yoCaballo.text = caballo.edad?.toString() ?: "-"
                tarjeta.root.setOnClickListener {
                    // Returning from the horse profile reloads counters and cards
                    // (perfilCaballoCode).
                    startActivityForResult(requireContext().intentFor<PerfilCaballoActivity>("caballo" to caballo.toJSON()), perfilCaballoCode)
                }
                if (esPropio) {
                    tarjeta.root.setOnLongClickListener {
                        startActivityForResult(
                            requireContext().intentFor<OrdenableCaballosActivity>(
                                OrdenableCaballosActivity.ARGUMENT_CABALLOS to Gson().toJson(caballos)
                            ), ordenarCaballosCode
                        )
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        true
                    }
                }
            }
            // The horse count decides whether the cards show.
            binding.usuario = usuario
        }
    }

    fun cargarPublicaciones() {
        if (binding == null) return
        // A new posts fragment is made on each call and replaces any earlier one in the container.
        publicacionesFragment = PublicacionesFragment("perfil_usuario", usuarioId = usuario.id)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentoPublicaciones, publicacionesFragment!!)
            .commit()
    }

    fun actualizarPublicaciones() {
        // Does nothing until cargarPublicaciones has run, which on the home screen is on first
        // opening its profile tab.
        publicacionesFragment?.actualizarPublicaciones()
    }

    private fun compartir(vista: View) {
        // Guests cannot share and see the anonymous layer instead.
        if (Usuario.actual.id == 0) {
            muestraCapaAnonimo()
            return
        }
        val menu = PopupMenu(requireContext(), vista)
        menu.inflate(R.menu.compartir_menu)
        menu.setOnMenuItemClickListener { item ->
            val envio = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "https://www.app-ejemplo.example/usuarios/${usuario.id}")
            }
            when (item.itemId) {
                // Other menu items leave the package unset, which sends the text to the system
                // chooser below.
                R.id.compartirFacebook -> envio.setPackage("com.facebook.katana")
                R.id.compartirWhatsapp -> envio.setPackage("com.whatsapp")
            }
            try {
                // A set package goes straight to that app and throws if it is missing.
                startActivity(if (envio.`package` == null) Intent.createChooser(envio, getString(R.string.compartir)) else envio)
            } catch (e: ActivityNotFoundException) {
                // That app is not installed: any app that shares text will do.
                startActivity(Intent.createChooser(envio.setPackage(null), getString(R.string.compartir)))
            }
            // Returning true marks the menu item as handled.
            true
        }
        menu.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed screens change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The detail screen sends the user back when the follow changed there.
            usuarioDetalleCode -> data?.getStringExtra("usuario")?.let {
                // The own profile keeps the shared Usuario.actual rather than a parsed copy.
                if (!esPropio) usuario = Gson().fromJson(it, Usuario::class.java)
                actualizarUsuario()
            }
            // The ids arrive in their new order; the cards reload only if the server confirms the
            // change.
            ordenarCaballosCode -> data?.getIntegerArrayListExtra("caballosIds")?.let { ids ->
                ApiClient().ordenarCaballos(ids) { ordenados -> if (ordenados) cargarCaballos() }
            }
            // A horse deleted or transferred from its profile leaves the cards.
            perfilCaballoCode -> {
                actualizarUsuario()
                cargarCaballos()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clears the slot only if it still points here, since another profile may have taken it.
        if (App.perfilFragment == this) App.perfilFragment = null
    }
}
