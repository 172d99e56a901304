// Stand-in for the app's REST backend (not available here): JDK HttpServer on 127.0.0.1 serving the routes of api/ApiRoute.kt.
package eu.selnodex.luxequus.servidor

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class Servidor(val datos: Datos = Datos.cargar()) {
    private var http: HttpServer? = null
    private var hilos: ExecutorService? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val peticiones = AtomicInteger()

    /** "http://127.0.0.1:<port>/v1", the app's api_url. */
    var url = ""
        private set

    fun iniciar(): Servidor {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext("/") { ex ->
            peticiones.incrementAndGet()
            try {
                atender(ex)
            } catch (e: Throwable) {
                e.printStackTrace()
                try { enviar(ex, 500, "{}".toByteArray(), JSON) } catch (_: Exception) { }
            } finally {
                ex.close()
                peticiones.decrementAndGet()
            }
        }
        hilos = Executors.newCachedThreadPool().also { s.executor = it }
        s.start()
        http = s
        url = "http://127.0.0.1:${s.address.port}/v1"
        // read by the host stand-in, which sends the app's own API hosts here
        System.setProperty("servidor.url", url)
        return this
    }

    /** Requests being answered right now. */
    fun enCurso() = peticiones.get()

    fun detener() {
        http?.stop(0)
        hilos?.shutdownNow()
        http = null
    }

    private fun atender(ex: HttpExchange) {
        // "//" counts as "/" and trailing slashes are ignored
        val ruta = ex.requestURI.path.split("/").filter { it.isNotEmpty() }
        val metodo = ex.requestMethod.uppercase()
        if (ruta.size == 2 && ruta[0] == "medios" && (metodo == "GET" || metodo == "HEAD")) return servirMedio(ex, ruta[1], metodo == "HEAD")
        val cuerpo = ex.requestBody.readBytes()
        if (ruta.size < 3 || ruta[0] != "v1" || ruta[1] !in listOf("es", "en")) return enviar(ex, 404, "{}".toByteArray(), JSON)
        val consulta = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { decodificar(it.substringBefore("=")) to decodificar(it.substringAfter("=", "")) }
        val formulario = Formulario.leer(ex.requestHeaders.getFirst("Content-Type"), cuerpo)
        val (estado, respuesta) = synchronized(datos) {
            val yo = datos.porToken(ex.requestHeaders.getFirst("Authorization").orEmpty())
            Peticion(datos, url.removeSuffix("/v1"), metodo, ruta.drop(2), ruta[1] == "en", consulta, formulario, yo).responder()
        }
        enviar(ex, estado, gson.toJson(respuesta).toByteArray(), JSON)
    }

    private fun servirMedio(ex: HttpExchange, nombre: String, cabeza: Boolean) {
        val b = synchronized(datos) { datos.archivos[nombre] } ?: return enviar(ex, 404, "{}".toByteArray(), JSON)
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        var inicio = 0
        var fin = b.size - 1
        val rango = Regex("bytes=(\\d*)-(\\d*)").find(ex.requestHeaders.getFirst("Range").orEmpty())
        if (rango != null && b.isNotEmpty()) {
            val (a, z) = rango.destructured
            if (a.isEmpty()) inicio = maxOf(0, b.size - (z.toIntOrNull() ?: 0))
            else { inicio = a.toInt(); if (z.isNotEmpty()) fin = minOf(fin, z.toInt()) }
            if (inicio > fin) {
                ex.responseHeaders.set("Content-Range", "bytes */${b.size}")
                return enviar(ex, 416, "{}".toByteArray(), JSON)
            }
            ex.responseHeaders.set("Content-Range", "bytes $inicio-$fin/${b.size}")
        }
        val parte = b.copyOfRange(inicio, fin + 1)
        if (cabeza) {
            ex.responseHeaders.set("Content-Type", Datos.tipoContenido(b))
            ex.responseHeaders.set("Content-Length", parte.size.toString())
            ex.sendResponseHeaders(if (rango != null) 206 else 200, -1)
            return
        }
        enviar(ex, if (rango != null) 206 else 200, parte, Datos.tipoContenido(b))
    }

    private fun enviar(ex: HttpExchange, estado: Int, cuerpo: ByteArray, tipo: String) {
        ex.responseHeaders.set("Content-Type", tipo)
        ex.responseHeaders.set("Cache-Control", "no-store")
        ex.sendResponseHeaders(estado, if (cuerpo.isEmpty()) -1 else cuerpo.size.toLong())
        ex.responseBody.use { it.write(cuerpo) }
    }

    private fun decodificar(x: String) = try { URLDecoder.decode(x, "UTF-8") } catch (e: IllegalArgumentException) { x }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
    }
}

/** One multipart part; archivo is the filename of a file part, null for text. */
class Parte(val nombre: String, val datos: ByteArray, val archivo: String?, val tipo: String?) {
    val texto get() = String(datos, Charsets.UTF_8)
}

class Formulario(val partes: List<Parte>) {
    fun texto(n: String) = partes.firstOrNull { it.nombre == n && it.archivo == null }?.texto
    fun entero(n: String) = texto(n)?.trim()?.toIntOrNull() ?: 0
    fun decimal(n: String) = texto(n)?.trim()?.toDoubleOrNull() ?: 0.0
    /** Values of the repeated parts "n[]". */
    fun lista(n: String) = partes.filter { it.nombre == "$n[]" && it.archivo == null }.map { it.texto }
    fun archivos(n: String) = partes.filter { (it.nombre == n || it.nombre == "$n[]") && it.archivo != null }

    /** "n[][k]" parts grouped into elements: a new element starts when a key repeats. */
    fun grupos(n: String): List<Map<String, String>> {
        val res = mutableListOf<MutableMap<String, String>>()
        for (p in partes) {
            if (!p.nombre.startsWith("$n[][")) continue
            val k = p.nombre.removePrefix("$n[][").removeSuffix("]")
            if (res.isEmpty() || k in res.last()) res += mutableMapOf<String, String>()
            res.last()[k] = p.texto
        }
        return res
    }

    companion object {
        fun leer(tipoContenido: String?, cuerpo: ByteArray): Formulario {
            val limite = tipoContenido?.substringAfter("boundary=", "")?.substringBefore(';')?.trim(' ', '"').orEmpty()
            if (limite.isEmpty() || cuerpo.isEmpty()) return Formulario(emptyList())
            val b = "\r\n".toByteArray() + cuerpo
            val separador = "\r\n--$limite".toByteArray()
            val finCabeceras = "\r\n\r\n".toByteArray()
            val partes = mutableListOf<Parte>()
            var i = buscar(b, separador, 0)
            while (i >= 0) {
                var inicio = i + separador.size
                if (inicio + 1 < b.size && b[inicio] == '-'.code.toByte() && b[inicio + 1] == '-'.code.toByte()) break
                inicio += 2
                val fin = buscar(b, separador, inicio)
                if (fin < 0) break
                val c = buscar(b, finCabeceras, inicio)
                if (c in 0 until fin) {
                    val cabeceras = String(b, inicio, c - inicio, Charsets.UTF_8).split("\r\n")
                    val disposicion = cabeceras.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                    val nombre = Regex("(?<![A-Za-z])name=\"([^\"]*)\"").find(disposicion)?.groupValues?.get(1).orEmpty()
                    val archivo = Regex("filename=\"([^\"]*)\"").find(disposicion)?.groupValues?.get(1)
                    val tipo = cabeceras.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(":")?.trim()
                    partes += Parte(nombre, b.copyOfRange(c + finCabeceras.size, fin), archivo, tipo)
                }
                i = fin
            }
            return Formulario(partes)
        }

        private fun buscar(b: ByteArray, patron: ByteArray, desde: Int): Int {
            var i = desde
            val ultimo = b.size - patron.size
            while (i <= ultimo) {
                var j = 0
                while (j < patron.size && b[i + j] == patron[j]) j++
                if (j == patron.size) return i
                i++
            }
            return -1
        }
    }
}

private typealias Resultado = Pair<Int, Any>

/** One request: v is the signed-in caller (null for anonymous), en selects English texts. */
private class Peticion(
    val d: Datos, val base: String, val metodo: String, val ruta: List<String>, val en: Boolean,
    val q: Map<String, String>, val f: Formulario, val v: Usuario?
) {
    val vacio = emptyMap<String, Any>()
    val sinSesion: Resultado = 401 to vacio
    val noEncontrado: Resultado = 404 to vacio
    val prohibido: Resultado = 403 to vacio
    val hecho: Resultado = 200 to vacio
    val patronUsuario = Regex("^[a-zA-Z0-9]+[_|-]?[a-zA-Z0-9]+$")
    val patronEmail = Regex("^\\w+([.+\\-]?\\w+)*@\\w+([.-]?\\w+)*(\\.\\w{2,})+$")

    fun t(es: String, en: String) = if (this.en) en else es
    fun errores(e: List<Pair<String, String>>) = mapOf("errores" to e.associate { it.first to listOf(it.second) })

    fun responder(): Resultado {
        val forma = ruta.mapIndexed { i, x ->
            when {
                x.toLongOrNull() != null -> "#"
                i == 3 && ruta[2] == "reportar" -> "*"
                else -> x
            }
        }.joinToString("/")
        val id = ruta.firstOrNull { it.toLongOrNull() != null }?.toLong() ?: 0L
        val n = id.toInt()
        val paginado = "pagina" in q
        return when ("$metodo $forma") {
            "GET usuarios/inicializacion" -> inicializacion()
            "POST usuarios/entrar" -> entrar()
            "POST usuarios/registrar" -> registrar()
            "POST usuarios/solicitar-nueva-contrasena" -> recuperarClave()
            "PATCH usuarios/actualizar" -> if (f.texto("clave_actual") != null) actualizaClave() else actualizaUsuario()
            "POST usuarios/salir" -> salir()
            "POST usuarios/eliminar" -> borrarCuenta()
            "GET usuarios/mis-datos" -> misDatos()
            "POST usuarios/suscripcion-notificaciones" -> suscripcion(true)
            "POST usuarios/elimina-suscripcion-notificaciones" -> suscripcion(false)
            "GET usuarios/notificacion/#" -> notificacion(n)
            "GET leer-notificacion/#" -> leerNotificaciones(n)
            "GET leer-notificaciones" -> leerNotificaciones(0)
            "GET buscar-etiqueta" -> buscarEtiqueta()
            "GET buscar-mencion" -> buscarMencion()
            "POST usuarios/buscar" -> filtrarUsuarios()
            "GET usuarios/#/reportar" -> reportar("usuario", id, "")
            "GET usuarios/#/bloquear" -> bloquear(n)
            "GET usuario/#/seguir", "GET usuarios/#/seguir" -> seguirUsuario(n)
            "GET caballos/#/seguir" -> seguirCaballo(n)
            "GET usuarios/#" -> if (paginado) usuarios("", n) else usuario(n)
            "GET caballos/#" -> if (paginado) caballos("", n) else caballo(n)
            "GET publicaciones/#" -> if (paginado) publicaciones("", n) else publicacion(n)
            "POST caballos/crear" -> guardarCaballo(null)
            "PATCH caballos/#/actualizar" -> guardarCaballo(d.caballo(n) ?: return noEncontrado)
            "DELETE caballos/#/eliminar" -> eliminarCaballo(n)
            "GET caballos/#/transferir/#" -> transferir(n, ruta[3].toInt())
            "POST caballos/ordenar" -> ordenar()
            "POST caballos/buscar" -> filtrarCaballos()
            "GET caballos/usuario/#" -> if (paginado) caballos("usuario", n) else 200 to caballosDe(n).map { jCaballo(it) }
            "GET caballos/#/origenes" -> origenes(n)
            "GET caballos/#/seguidores" -> listaUsuarios(seguidoresCaballo(n))
            "POST publicaciones/publicar" -> publicar()
            "PATCH publicaciones/#/modificar" -> modificar(n)
            "DELETE publicaciones/#/eliminar" -> eliminarPublicacion(n)
            "GET publicaciones/ignorar/#" -> ignorar(id)
            "GET publicaciones/#/amar" -> amar(n)
            "GET publicaciones/#/ocultar" -> ocultar(n)
            "GET publicaciones/#/reportar/*" -> reportar("publicacion", id, ruta[3])
            "GET publicaciones/#/caballos-etiquetados" -> d.publicacion(n)?.let { p -> 200 to p.caballos.mapNotNull { d.caballo(it) }.map { jCaballo(it) } } ?: noEncontrado
            "GET publicaciones/#/amantes" -> listaUsuarios(amantes(n))
            "GET publicaciones/#/comentarios" -> comentarios(n)
            "POST publicaciones/#/comentar" -> comentar(n)
            "GET publicaciones/#/comentarios/#/amar" -> amarComentario(ruta[3].toInt())
            "GET chats" -> v?.let { 200 to chatsDe(it) } ?: sinSesion
            "POST chats" -> crearMensaje()
            "GET chats/#" -> chat(n)
            "GET chats/#/mensajes" -> mensajes(n)
            "GET chats/#/leer" -> leerChat(n)
            "GET historias" -> historias()
            "POST historias/publicar" -> publicarHistoria()
            "GET historias/#/marcar-vista" -> marcarVista(n)
            "GET historias/visualizadores/#" -> listaUsuarios(visualizadores(n) ?: return prohibido)
            "GET historias/usuario/#" -> historiasUsuario(n)
            "DELETE historias/#/eliminar" -> eliminarHistoria(n)
            "GET historias/#/reportar/*" -> reportar("historia", id, ruta[3])
            else -> when {
                // list routes: publicaciones|caballos/{tipo}[/{id}] and usuarios[/{id}]/{tipo}, always with ?pagina=
                metodo != "GET" || !paginado || ruta.size > 3 -> noEncontrado
                ruta[0] == "publicaciones" -> publicaciones(ruta.getOrElse(1) { "" }, n)
                ruta[0] == "caballos" -> caballos(ruta.getOrElse(1) { "" }, n)
                ruta[0] == "usuarios" -> usuarios(if (ruta.size > 1) ruta.last() else "", n)
                else -> noEncontrado
            }
        }
    }

    // ---- JSON ----

    fun url(archivo: String) = if (archivo.isEmpty()) "" else "$base/medios/$archivo"

    fun localizar(o: JsonObject): JsonObject {
        val r = o.deepCopy()
        if (en && r.has("nombre_en")) r.add("nombre", r["nombre_en"])
        r.remove("nombre_en")
        r.getAsJsonArray("niveles")?.let { niveles -> r.add("niveles", JsonArray().apply { niveles.forEach { add(localizar(it.asJsonObject)) } }) }
        return r
    }

    fun catalogo(nombre: String) = JsonArray().apply { d.catalogos.getValue(nombre).forEach { add(localizar(it.asJsonObject)) } }
    fun cat(nombre: String, id: Int) = d.catalogos.getValue(nombre).map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }?.let { localizar(it) }

    fun jUbicacion(u: Ubicacion?) = u?.let { mapOf("id" to it.id, "nombre" to it.nombre, "lat" to it.lat, "long" to it.long) }

    fun jUsuario(u: Usuario, yo: Usuario? = v, completo: Boolean = false): Map<String, Any?> {
        val m = linkedMapOf<String, Any?>(
            "id" to u.id, "avatar_url" to url(u.avatar), "usuario" to u.usuario, "nombre" to u.nombre,
            "descripcion" to u.descripcion, "web" to u.web, "telegram" to u.telegram, "instagram" to u.instagram,
            "telefono" to u.telefono,
            "seguidores_cont" to d.seguimientos.count { it.second == u.id },
            "seguidos_cont" to d.seguimientos.count { it.first == u.id },
            "caballos_cont" to d.caballos.count { it.propietarioId == u.id },
            "caballos_seguidos_cont" to d.seguimientosCaballos.count { it.first == u.id },
            "publicaciones_cont" to d.publicaciones.count { it.usuarioId == u.id },
            "seguido" to (yo != null && (yo.id to u.id) in d.seguimientos),
            "bloqueado" to (yo != null && (yo.id to u.id) in d.bloqueos),
            "ocupaciones" to u.ocupaciones.mapNotNull { o -> cat("ocupaciones", o)?.apply { addProperty("principal", o == u.ocupacionPrincipal) } },
            "caballos_ids" to caballosDe(u.id).map { it.id },
            "ubicacion" to jUbicacion(u.ubicacion),
            "validado" to u.validado,
            "fecha_registro" to u.fechaRegistro
        )
        if (yo?.id == u.id) m["email"] = u.email
        if (completo) {
            m["notificaciones"] = d.notificaciones.filter { it.destinoId == u.id }.sortedByDescending { it.id }.map { jNotificacion(it, u) }
            m["chats"] = chatsDe(u)
        }
        return m
    }

    fun conToken(u: Usuario) = jUsuario(u, u, true) + ("token" to u.token)

    fun edad(c: Caballo) = if (c.fechaNacimiento == 0L) null else ((ahora() - c.fechaNacimiento) / 31557600).toInt()

    fun jCaballo(c: Caballo, yo: Usuario? = v): Map<String, Any?> = linkedMapOf(
        "id" to c.id, "avatar_url" to url(c.avatar), "usuario" to c.usuario, "nombre" to c.nombre,
        "descripcion" to c.descripcion, "estatura" to c.estatura, "edad" to edad(c), "fecha_nacimiento" to c.fechaNacimiento,
        "ueln" to c.ueln, "n_transpondedor_electronico" to c.nTranspondedorElectronico,
        "tarjeta_federativa" to c.tarjetaFederativa, "web" to c.web,
        "seguidores_cont" to d.seguimientosCaballos.count { it.second == c.id },
        "publicaciones_cont" to d.publicaciones.count { c.id in it.caballos },
        "seguido" to (yo != null && (yo.id to c.id) in d.seguimientosCaballos),
        "propietario" to d.usuario(c.propietarioId)?.let { jUsuario(it, yo) },
        "capa" to cat("capas", c.capaId), "precio" to cat("precios", c.precioId),
        "raza" to cat("razas", c.razaId), "sexo" to cat("sexos", c.sexoId),
        "ubicacion" to jUbicacion(c.ubicacion),
        "origenes" to c.origenes.mapNotNull { (o, r) ->
            cat("origenes", o)?.let { mapOf("id" to o, "nomenclatura" to it["nomenclatura"].asString, "caballo" to (d.caballo(r)?.nombre ?: ""), "caballo_id" to r) }
        },
        "disciplinas" to c.disciplinas.mapNotNull { (di, ni) ->
            cat("disciplinas", di)?.let { dj ->
                val niveles = dj.getAsJsonArray("niveles")
                mapOf("id" to di, "nombre" to dj["nombre"].asString, "nivel" to (niveles.firstOrNull { it.asJsonObject["id"].asInt == ni } ?: vacio),
                    "niveles" to niveles, "principal" to (di == c.disciplinaPrincipal))
            }
        }
    )

    fun jMedio(m: Medio) = mapOf("id" to m.id, "url" to url(m.archivo), "tipo" to m.tipo, "alto" to m.alto, "ancho" to m.ancho)

    fun jMenciones(texto: String, yo: Usuario?) = Datos.mencionesDe(texto).mapNotNull { h ->
        d.usuarios.firstOrNull { it.usuario.equals(h, true) }?.let { mapOf("tipo" to "usuario", "usuario" to jUsuario(it, yo)) }
            ?: d.caballos.firstOrNull { it.usuario.equals(h, true) }?.let { mapOf("tipo" to "caballo", "caballo" to jCaballo(it, yo)) }
    }

    fun jEtiquetas(texto: String) = Datos.etiquetasDe(texto).mapNotNull { x ->
        d.etiquetas.firstOrNull { it.texto.equals(x, true) }?.let { mapOf("id" to it.id, "texto" to x) }
    }

    fun jPublicacion(p: Publicacion, yo: Usuario? = v): Map<String, Any?> {
        val ultimo = (p.amantes.lastOrNull { it != yo?.id } ?: p.amantes.lastOrNull())?.let { d.usuario(it) }
        return linkedMapOf(
            "id" to p.id, "usuario" to d.usuario(p.usuarioId)?.let { jUsuario(it, yo) }, "descripcion" to p.descripcion,
            "amantes_cont" to p.amantes.size, "comentarios_cont" to d.comentarios.count { it.publicacionId == p.id },
            "fecha" to p.fecha, "medios" to p.medios.map { jMedio(it) },
            "caballos" to p.caballos.mapNotNull { d.caballo(it)?.nombre }.joinToString(", "),
            "ubicacion" to jUbicacion(p.ubicacion), "amada" to (yo != null && yo.id in p.amantes),
            "menciones" to jMenciones(p.descripcion, yo), "etiquetas" to jEtiquetas(p.descripcion),
            "oculta" to (yo != null && yo.id in p.ocultaPor), "caballos_ids" to p.caballos,
            "ultimo_amante" to ultimo?.let { jUsuario(it, yo) }, "publicacion_promocionada_id" to p.promocionadaId
        )
    }

    fun jComentario(c: Comentario) = linkedMapOf(
        "id" to c.id, "cuerpo" to c.cuerpo, "amantes_cont" to c.amantes.size, "propio" to (c.usuarioId == v?.id),
        "amado" to (v != null && v.id in c.amantes), "usuario" to d.usuario(c.usuarioId)?.let { jUsuario(it) },
        "fecha" to c.fecha, "menciones" to jMenciones(c.cuerpo, v), "etiquetas" to jEtiquetas(c.cuerpo)
    )

    fun jNotificacion(x: Notificacion, yo: Usuario) = linkedMapOf(
        "id" to x.id, "tipo" to x.tipo, "leida" to x.leida,
        "usuario" to d.usuario(x.usuarioId)?.let { jUsuario(it, yo) },
        "caballo" to d.caballo(x.caballoId)?.let { jCaballo(it, yo) },
        "publicacion" to d.publicacion(x.publicacionId)?.let { jPublicacion(it, yo) },
        "fecha" to x.fecha
    )

    fun jMensaje(m: Mensaje) = mapOf("id" to m.id, "emisor_id" to m.emisorId, "mensaje" to m.mensaje, "fecha" to m.fecha)

    fun jChat(c: Chat, yo: Usuario, mensajes: List<Mensaje>): Map<String, Any?> {
        val otro = d.usuario(c.otro(yo.id))
        return linkedMapOf(
            "id" to c.id, "titulo" to (otro?.nombre?.ifBlank { otro.usuario } ?: ""), "usuario_id" to c.otro(yo.id),
            "avatar_url" to url(otro?.avatar.orEmpty()), "mensajes" to mensajes.map { jMensaje(it) },
            "leido" to (yo.id !in c.sinLeer), "fecha_ultimo_mensaje" to (c.mensajes.lastOrNull()?.fecha ?: 0L),
            "validado" to (otro?.validado == true)
        )
    }

    fun jHistoria(h: Historia): Map<String, Any?> {
        val propia = v?.id == h.usuarioId
        val vistos = h.vistas.filter { it != h.usuarioId }.reversed().mapNotNull { d.usuario(it) }
        return linkedMapOf(
            "id" to h.id, "usuario" to d.usuario(h.usuarioId)?.let { jUsuario(it) }, "fecha" to h.fecha,
            "visualizadores" to if (propia) vistos.take(6).map { jUsuario(it) } else emptyList(),
            "visualizaciones_cont" to if (propia) vistos.size else 0,
            "vista" to (v != null && v.id in h.vistas), "medio" to jMedio(h.medio), "duracion" to h.medio.duracion
        )
    }

    // ---- helpers ----

    fun <T> pagina(l: List<T>, tam: Int): List<T> {
        val p = q["pagina"]?.toIntOrNull() ?: f.entero("pagina")
        return l.drop(p * tam).take(tam)
    }

    /** False when the caller blocked the user or the user blocked the caller. */
    fun visible(uid: Int) = v == null || ((v.id to uid) !in d.bloqueos && (uid to v.id) !in d.bloqueos)

    fun coincide(u: Usuario, termino: String?) = termino.isNullOrBlank() || u.usuario.contains(termino, true) || u.nombre.contains(termino, true)
    fun coincide(c: Caballo, termino: String?) = termino.isNullOrBlank() || c.usuario.contains(termino, true) || c.nombre.contains(termino, true)

    fun listaUsuarios(l: List<Usuario>): Resultado = 200 to pagina(l.filter { coincide(it, q["termino_busqueda"]) }, 20).map { jUsuario(it) }

    fun caballosDe(uid: Int) = d.caballos.filter { it.propietarioId == uid }.sortedWith(compareBy({ it.orden }, { it.id }))

    fun chatsDe(yo: Usuario) = d.chats.filter { yo.id in it.usuarios && it.mensajes.isNotEmpty() }
        .sortedByDescending { it.mensajes.last().id }.map { jChat(it, yo, it.mensajes.takeLast(1)) }

    /** Within 50 km of the given coordinates, or a matching place name. */
    fun cerca(u: Ubicacion?, nombre: String, lat: Double, long: Double): Boolean {
        if (lat == 0.0 && long == 0.0 && nombre.isBlank()) return true
        if (u == null) return false
        if ((lat != 0.0 || long != 0.0) && (u.lat != 0.0 || u.long != 0.0)) {
            val r = Math.PI / 180
            val a = sin((u.lat - lat) * r / 2).pow(2) + cos(lat * r) * cos(u.lat * r) * sin((u.long - long) * r / 2).pow(2)
            if (2 * 6371 * asin(sqrt(a)) <= 50) return true
        }
        return nombre.isNotBlank() && u.nombre.isNotBlank() && (u.nombre.contains(nombre, true) || nombre.contains(u.nombre, true))
    }

    fun notificarMenciones(texto: String, autor: Usuario, publicacionId: Int, prefijo: String) = Datos.mencionesDe(texto).forEach { h ->
        val u = d.usuarios.firstOrNull { it.usuario.equals(h, true) }
        if (u != null) d.notificar(u.id, "${prefijo}_mencion", autor.id, publicacionId = publicacionId)
        else d.caballos.firstOrNull { it.usuario.equals(h, true) }?.let {
            d.notificar(it.propietarioId, "${prefijo}_mencion_caballo", autor.id, it.id, publicacionId)
        }
    }

    // ---- session and account ----

    fun inicializacion(): Resultado {
        val r = linkedMapOf<String, Any?>("api_version" to d.apiVersion)
        if (v != null) r["usuario"] = jUsuario(v, v, true)
        for (k in d.catalogos.keys) r[k] = catalogo(k)
        return 200 to r
    }

    fun porUsuarioOEmail(x: String?) = x?.trim()?.let { ue -> d.usuarios.firstOrNull { it.usuario.equals(ue, true) || it.email.equals(ue, true) } }

    fun entrar(): Resultado {
        val u = porUsuarioOEmail(f.texto("usuario_email"))
        if (u == null || u.clave != f.texto("clave")) return 404 to errores(listOf("generico" to t("Usuario o contraseña incorrectos", "Wrong username or password")))
        if (u.token.isEmpty()) u.token = d.nuevoToken()
        return 200 to conToken(u)
    }

    fun registrar(): Resultado {
        val usuario = f.texto("usuario")?.trim().orEmpty()
        val email = f.texto("email")?.trim().orEmpty()
        val clave = f.texto("clave").orEmpty()
        val e = mutableListOf<Pair<String, String>>()
        if (!patronUsuario.matches(usuario)) e += "usuario" to t("Usuario no válido", "Invalid username")
        else if (d.handleOcupado(usuario)) e += "usuario" to t("Ese usuario ya existe", "That username is taken")
        if (!patronEmail.matches(email)) e += "email" to t("Email no válido", "Invalid email")
        else if (d.usuarios.any { it.email.equals(email, true) }) e += "email" to t("Ese email ya está registrado", "That email is already registered")
        if (clave.isEmpty()) e += "clave" to t("Escribe una contraseña", "Enter a password")
        if (e.isNotEmpty()) return 409 to errores(e)
        return 201 to conToken(d.crearUsuario(usuario, email, clave))
    }

    fun recuperarClave(): Resultado {
        val u = porUsuarioOEmail(f.texto("usuario_email"))
            ?: return 404 to errores(listOf("generico" to t("No hay ninguna cuenta con ese usuario o email", "No account has that username or email")))
        u.clave = d.nuevoToken().take(10)
        d.correos += Correo(u.email, "clave", u.clave)
        return hecho
    }

    fun actualizaClave(): Resultado {
        val yo = v ?: return sinSesion
        val nueva = f.texto("clave").orEmpty()
        val error = when {
            f.texto("clave_actual") != yo.clave -> t("La contraseña actual no es correcta", "The current password is wrong")
            nueva.isEmpty() -> t("Escribe la nueva contraseña", "Enter the new password")
            nueva != f.texto("confirmacion_clave") -> t("Las contraseñas no coinciden", "The passwords do not match")
            else -> null
        }
        if (error != null) return 409 to errores(listOf("generico" to error))
        yo.clave = nueva
        yo.token = d.nuevoToken()
        return 200 to conToken(yo)
    }

    fun actualizaUsuario(): Resultado {
        val yo = v ?: return sinSesion
        val email = f.texto("email")?.trim() ?: yo.email
        if (!patronEmail.matches(email)) return 409 to errores(listOf("email" to t("Email no válido", "Invalid email")))
        if (d.usuarios.any { it !== yo && it.email.equals(email, true) }) return 409 to errores(listOf("email" to t("Ese email ya está registrado", "That email is already registered")))
        yo.email = email
        f.texto("nombre")?.let { yo.nombre = it.trim() }
        f.texto("descripcion")?.let { yo.descripcion = it }
        f.texto("web")?.let { yo.web = it.trim() }
        f.texto("instagram")?.let { yo.instagram = it.trim() }
        f.texto("telegram")?.let { yo.telegram = it.trim() }
        f.texto("telefono")?.let { yo.telefono = it.trim() }
        yo.ubicacion = d.ubicacion(f.texto("ubicacion"), f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        yo.ocupaciones = f.lista("ocupacion_ids").mapNotNull { it.trim().toIntOrNull() }
        yo.ocupacionPrincipal = f.entero("ocupacion_principal")
        f.archivos("avatar").firstOrNull()?.let { yo.avatar = d.guardarMedio(it.datos, it.tipo).archivo }
        return 200 to jUsuario(yo, yo, true)
    }

    fun salir(): Resultado {
        f.texto("token_notificaciones")?.let { d.suscripciones.remove(it) }
        v?.token = ""
        return hecho
    }

    fun borrarCuenta(): Resultado {
        val yo = v ?: return sinSesion
        d.eliminarUsuario(yo)
        return hecho
    }

    fun misDatos(): Resultado {
        val yo = v ?: return sinSesion
        val perfil = jUsuario(yo, yo, true) + ("publicaciones" to d.publicaciones.filter { it.usuarioId == yo.id }.map { jPublicacion(it) }) +
                ("caballos" to caballosDe(yo.id).map { jCaballo(it) })
        d.correos += Correo(yo.email, "datos", GsonBuilder().disableHtmlEscaping().create().toJson(perfil))
        return hecho
    }

    fun suscripcion(alta: Boolean): Resultado {
        val yo = v ?: return sinSesion
        val token = f.texto("token_notificaciones").orEmpty()
        if (token.isNotEmpty()) if (alta) d.suscripciones[token] = yo.id else d.suscripciones.remove(token)
        return hecho
    }

    fun notificacion(id: Int): Resultado {
        val yo = v ?: return sinSesion
        return d.notificaciones.firstOrNull { it.id == id && it.destinoId == yo.id }?.let { 200 to jNotificacion(it, yo) } ?: noEncontrado
    }

    fun leerNotificaciones(id: Int): Resultado {
        val yo = v ?: return sinSesion
        d.notificaciones.filter { it.destinoId == yo.id && (id == 0 || it.id == id) }.forEach { it.leida = true }
        return hecho
    }

    // ---- users ----

    fun usuario(id: Int): Resultado = d.usuario(id)?.let { 200 to jUsuario(it) } ?: noEncontrado

    fun buscarEtiqueta(): Resultado {
        val termino = q["termino_busqueda"].orEmpty()
        return 200 to d.etiquetas.filter { it.texto.contains(termino, true) }.take(20).map { mapOf("id" to it.id, "texto" to it.texto) }
    }

    fun buscarMencion(): Resultado {
        val termino = q["termino_busqueda"].orEmpty()
        return 200 to d.usuarios.filter { it.id != v?.id && visible(it.id) && coincide(it, termino) }.take(20).map { jUsuario(it) }
    }

    fun usuarios(tipo: String, id: Int): Resultado {
        val l = when (tipo) {
            "" -> d.usuarios.filter { it.id != v?.id && visible(it.id) }
            "bloqueados" -> { val yo = v ?: return sinSesion; d.bloqueos.filter { it.first == yo.id }.mapNotNull { d.usuario(it.second) } }
            "seguidores" -> d.seguimientos.filter { it.second == id }.mapNotNull { d.usuario(it.first) }.reversed()
            "seguidos" -> d.seguimientos.filter { it.first == id }.mapNotNull { d.usuario(it.second) }.reversed()
            "amantes" -> amantes(id)
            "seguidores_caballo" -> seguidoresCaballo(id)
            "historias" -> visualizadores(id) ?: return prohibido
            else -> return noEncontrado
        }
        return listaUsuarios(l)
    }

    fun amantes(id: Int) = d.publicacion(id)?.amantes?.reversed()?.mapNotNull { d.usuario(it) } ?: emptyList()
    fun seguidoresCaballo(id: Int) = d.seguimientosCaballos.filter { it.second == id }.mapNotNull { d.usuario(it.first) }.reversed()

    fun filtrarUsuarios(): Resultado {
        val termino = f.texto("termino_busqueda")
        val ocupaciones = f.lista("ocupacion_ids").mapNotNull { it.trim().toIntOrNull() }
        val lugar = f.texto("ubicacion").orEmpty()
        val l = d.usuarios.filter { u ->
            visible(u.id) && coincide(u, termino) && (ocupaciones.isEmpty() || u.ocupaciones.any { it in ocupaciones }) &&
                    cerca(u.ubicacion, lugar, f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        }
        return 200 to pagina(l, 20).map { jUsuario(it) }
    }

    fun seguirUsuario(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val u = d.usuario(id) ?: return noEncontrado
        if (u.id == yo.id || !visible(u.id)) return prohibido
        if (!d.seguimientos.remove(yo.id to u.id)) {
            d.seguimientos += yo.id to u.id
            d.notificar(u.id, "seguir", yo.id)
        }
        return hecho
    }

    fun bloquear(id: Int): Resultado {
        val yo = v ?: return sinSesion
        if (d.usuario(id) == null || id == yo.id) return noEncontrado
        if (!d.bloqueos.remove(yo.id to id)) {
            d.bloqueos += yo.id to id
            d.seguimientos.removeAll { it == (yo.id to id) || it == (id to yo.id) }
        }
        return hecho
    }

    fun reportar(tipo: String, id: Long, motivo: String): Resultado {
        val yo = v ?: return sinSesion
        val existe = when (tipo) {
            "usuario" -> d.usuario(id.toInt()) != null
            "publicacion" -> d.publicacion(id.toInt()) != null
            else -> d.historias.any { it.id.toLong() == id }
        }
        if (!existe) return noEncontrado
        d.reportes += Reporte(tipo, yo.id, id, motivo)
        return hecho
    }

    // ---- horses ----

    fun caballo(id: Int): Resultado = d.caballo(id)?.let { 200 to jCaballo(it) } ?: noEncontrado

    fun caballos(tipo: String, id: Int): Resultado {
        val l = when (tipo) {
            "", "subida" -> d.caballos.sortedByDescending { it.id }
            "usuario" -> caballosDe(id)
            "seguidos" -> d.seguimientosCaballos.filter { it.first == id }.mapNotNull { d.caballo(it.second) }.reversed()
            else -> return noEncontrado
        }
        return 200 to pagina(l.filter { coincide(it, q["termino_busqueda"]) }, 20).map { jCaballo(it) }
    }

    fun guardarCaballo(c: Caballo?): Resultado {
        val yo = v ?: return sinSesion
        if (c != null && c.propietarioId != yo.id) return prohibido
        val handle = f.texto("usuario")?.trim() ?: c?.usuario.orEmpty()
        val estatura = f.entero("estatura")
        val e = mutableListOf<Pair<String, String>>()
        if (!patronUsuario.matches(handle)) e += "usuario" to t("Usuario no válido", "Invalid username")
        else if (d.handleOcupado(handle, c)) e += "usuario" to t("Ese usuario ya existe", "That username is taken")
        if (estatura != 0 && estatura !in 50..200) e += "estatura" to t("La estatura va de 50 a 200 cm", "Height goes from 50 to 200 cm")
        if (e.isNotEmpty()) return 409 to errores(e)
        val x = c ?: Caballo(d.siguienteId(), yo.id, handle, handle).also {
            it.orden = d.caballos.count { o -> o.propietarioId == yo.id }
            d.caballos += it
        }
        x.usuario = handle
        x.nombre = f.texto("nombre")?.trim()?.ifEmpty { null } ?: handle
        x.descripcion = f.texto("descripcion").orEmpty()
        x.estatura = estatura
        x.fechaNacimiento = f.texto("fecha_nacimiento")?.trim()?.toLongOrNull() ?: 0L
        x.capaId = f.entero("capa_id")
        x.precioId = f.entero("precio_id")
        x.razaId = f.entero("raza_id")
        x.sexoId = f.entero("sexo_id")
        x.ueln = f.texto("ueln").orEmpty()
        x.nTranspondedorElectronico = f.texto("n_transpondedor_electronico").orEmpty()
        x.tarjetaFederativa = f.texto("tarjeta_federativa").orEmpty()
        x.web = f.texto("web").orEmpty()
        x.ubicacion = d.ubicacion(f.texto("ubicacion"), f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        x.origenes = f.grupos("origenes").mapNotNull { g -> g["origen_id"]?.toIntOrNull()?.let { it to (g["caballo_relacionado_id"]?.toIntOrNull() ?: 0) } }
        x.disciplinas = f.grupos("disciplinas").mapNotNull { g -> g["disciplina_id"]?.toIntOrNull()?.let { it to (g["nivel_id"]?.toIntOrNull() ?: 0) } }
        x.disciplinaPrincipal = f.entero("disciplina_principal_id")
        f.archivos("avatar").firstOrNull()?.let { x.avatar = d.guardarMedio(it.datos, it.tipo).archivo }
        return 200 to jCaballo(x)
    }

    fun eliminarCaballo(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = d.caballo(id) ?: return noEncontrado
        if (c.propietarioId != yo.id) return prohibido
        d.eliminarCaballo(c)
        return hecho
    }

    fun transferir(id: Int, usuarioId: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = d.caballo(id) ?: return noEncontrado
        if (c.propietarioId != yo.id || usuarioId == yo.id) return prohibido
        d.usuario(usuarioId) ?: return noEncontrado
        c.orden = d.caballos.count { it.propietarioId == usuarioId }
        c.propietarioId = usuarioId
        d.notificar(usuarioId, "transferir_caballo", yo.id, c.id)
        return hecho
    }

    fun ordenar(): Resultado {
        val yo = v ?: return sinSesion
        f.lista("orden").mapNotNull { it.trim().toIntOrNull() }.forEachIndexed { i, id ->
            d.caballo(id)?.takeIf { it.propietarioId == yo.id }?.orden = i
        }
        return hecho
    }

    fun origenes(id: Int): Resultado {
        val c = d.caballo(id) ?: return noEncontrado
        return 200 to c.origenes.mapNotNull { (o, r) ->
            val origen = cat("origenes", o)
            val relacionado = d.caballo(r)
            if (origen == null || relacionado == null) null
            else mapOf("id" to o, "nombre" to origen["nombre"].asString, "nomenclatura" to origen["nomenclatura"].asString, "caballo" to jCaballo(relacionado))
        }
    }

    fun seguirCaballo(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = d.caballo(id) ?: return noEncontrado
        if (!d.seguimientosCaballos.remove(yo.id to c.id)) {
            d.seguimientosCaballos += yo.id to c.id
            d.notificar(c.propietarioId, "seguir_caballo", yo.id, c.id)
        }
        return hecho
    }

    fun filtrarCaballos(): Resultado {
        val termino = f.texto("termino_busqueda")
        val minEdad = f.entero("min_edad")
        val maxEdad = f.texto("max_edad")?.trim()?.toIntOrNull() ?: 30
        val niveles = f.lista("nivel_ids").mapNotNull { it.trim().toIntOrNull() }.toSet()
        val lugar = f.texto("ubicacion").orEmpty()
        fun igual(campo: String, valor: Int) = f.entero(campo) == 0 || f.entero(campo) == valor
        val l = d.caballos.filter { c ->
            coincide(c, termino) &&
                    (minEdad == 0 && maxEdad >= 30 || edad(c)?.let { it >= minEdad && (maxEdad >= 30 || it <= maxEdad) } == true) &&
                    (niveles.isEmpty() || c.disciplinas.any { it.second in niveles }) &&
                    igual("precio_id", c.precioId) && igual("raza_id", c.razaId) && igual("capa_id", c.capaId) && igual("sexo_id", c.sexoId) &&
                    cerca(c.ubicacion, lugar, f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        }.sortedByDescending { it.id }
        return 200 to pagina(l, 20).map { jCaballo(it) }
    }

    // ---- posts and comments ----

    fun publicacion(id: Int): Resultado = d.publicacion(id)?.takeIf { visible(it.usuarioId) }?.let { 200 to jPublicacion(it) } ?: noEncontrado

    fun publicaciones(tipo: String, id: Int): Resultado {
        val todas = d.publicaciones.filter { visible(it.usuarioId) }.sortedWith(compareByDescending<Publicacion> { it.fecha }.thenByDescending { it.id })
        val termino = q["termino_busqueda"].orEmpty()
        val l = when (tipo) {
            // home feed: own posts, followed users and horses, and promoted posts not marked "not interested"
            "" -> if (v == null) todas else todas.filter { p ->
                val promocion = p.promocionadaId
                (p.usuarioId == v.id || (v.id to p.usuarioId) in d.seguimientos || p.caballos.any { (v.id to it) in d.seguimientosCaballos } || promocion != null) &&
                        (promocion == null || (v.id to promocion) !in d.ignoradas)
            }
            "buscar" -> todas.filter { p -> termino.isBlank() || p.descripcion.contains(termino, true) || d.usuario(p.usuarioId)?.let { coincide(it, termino) } == true }
            "etiqueta" -> d.etiquetas.firstOrNull { it.id == id }?.let { e -> todas.filter { p -> Datos.etiquetasDe(p.descripcion).any { it.equals(e.texto, true) } } } ?: emptyList()
            "ubicacion" -> todas.filter { it.ubicacion?.id == id }
            "perfil_usuario", "usuario", "detalle" -> todas.filter { it.usuarioId == id }
            "perfil_caballo", "caballo" -> todas.filter { id in it.caballos && d.caballo(id)?.propietarioId !in it.ocultaPor }
            else -> return noEncontrado
        }
        return 200 to pagina(l, 10).map { jPublicacion(it) }
    }

    fun publicar(): Resultado {
        val yo = v ?: return sinSesion
        val archivos = f.archivos("medios")
        if (archivos.isEmpty()) return 409 to errores(listOf("medios" to t("Añade una foto o un vídeo", "Add a photo or a video")))
        val p = Publicacion(d.siguienteId(), yo.id, f.texto("descripcion").orEmpty(), archivos.map { d.guardarMedio(it.datos, it.tipo) })
        p.caballos = f.lista("caballo_ids").mapNotNull { it.trim().toIntOrNull() }.filter { d.caballo(it) != null }.distinct()
        p.ubicacion = d.ubicacion(f.texto("ubicacion"), f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        d.publicaciones += p
        d.registrarEtiquetas(p.descripcion)
        notificarMenciones(p.descripcion, yo, p.id, "publicacion")
        return 200 to jPublicacion(p)
    }

    fun modificar(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val p = d.publicacion(id) ?: return noEncontrado
        if (p.usuarioId != yo.id) return prohibido
        p.descripcion = f.texto("descripcion").orEmpty()
        p.caballos = f.lista("caballo_ids").mapNotNull { it.trim().toIntOrNull() }.filter { d.caballo(it) != null }.distinct()
        p.ubicacion = d.ubicacion(f.texto("ubicacion"), f.decimal("ubicacion_lat"), f.decimal("ubicacion_long"))
        d.registrarEtiquetas(p.descripcion)
        return 200 to jPublicacion(p)
    }

    fun eliminarPublicacion(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val p = d.publicacion(id) ?: return noEncontrado
        if (p.usuarioId != yo.id) return prohibido
        d.eliminarPublicacion(p)
        return hecho
    }

    fun amar(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val p = d.publicacion(id) ?: return noEncontrado
        if (!p.amantes.remove(yo.id)) {
            p.amantes += yo.id
            d.notificar(p.usuarioId, "publicacion_amar", yo.id, publicacionId = p.id)
        }
        return hecho
    }

    fun ocultar(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val p = d.publicacion(id) ?: return noEncontrado
        if (p.caballos.none { d.caballo(it)?.propietarioId == yo.id }) return prohibido
        if (!p.ocultaPor.remove(yo.id)) p.ocultaPor += yo.id
        return hecho
    }

    fun ignorar(promocionId: Long): Resultado {
        val yo = v ?: return sinSesion
        d.ignoradas += yo.id to promocionId
        return hecho
    }

    fun comentarios(id: Int): Resultado {
        d.publicacion(id) ?: return noEncontrado
        val l = d.comentarios.filter { it.publicacionId == id && visible(it.usuarioId) }.sortedByDescending { it.id }
        return 200 to pagina(l, 20).map { jComentario(it) }
    }

    fun comentar(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val p = d.publicacion(id) ?: return noEncontrado
        val cuerpo = f.texto("cuerpo")?.trim().orEmpty()
        if (cuerpo.isEmpty()) return 409 to errores(listOf("cuerpo" to t("Escribe un comentario", "Write a comment")))
        val c = Comentario(d.siguienteId(), p.id, yo.id, cuerpo)
        d.comentarios += c
        d.registrarEtiquetas(cuerpo)
        d.notificar(p.usuarioId, "comentario", yo.id, publicacionId = p.id)
        notificarMenciones(cuerpo, yo, p.id, "comentario")
        return 201 to jComentario(c)
    }

    fun amarComentario(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = d.comentarios.firstOrNull { it.id == id } ?: return noEncontrado
        if (!c.amantes.remove(yo.id)) {
            c.amantes += yo.id
            d.notificar(c.usuarioId, "comentario_amar", yo.id, publicacionId = c.publicacionId)
        }
        return hecho
    }

    // ---- chats ----

    fun chatDe(id: Int, yo: Usuario) = d.chats.firstOrNull { it.id == id && yo.id in it.usuarios }

    fun chat(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = chatDe(id, yo) ?: return noEncontrado
        return 200 to jChat(c, yo, c.mensajes.takeLast(20))
    }

    /** 20 messages older than ultimo_mensaje_id (the newest ones for 0), ascending. */
    fun mensajes(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = chatDe(id, yo) ?: return 200 to emptyList<Any>()
        val cursor = q["ultimo_mensaje_id"]?.toIntOrNull() ?: 0
        return 200 to c.mensajes.filter { cursor == 0 || it.id < cursor }.takeLast(20).map { jMensaje(it) }
    }

    fun leerChat(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val c = chatDe(id, yo) ?: return noEncontrado
        c.sinLeer.remove(yo.id)
        return hecho
    }

    fun crearMensaje(): Resultado {
        val yo = v ?: return sinSesion
        val otro = d.usuario(f.entero("usuario_id")) ?: return noEncontrado
        val texto = f.texto("mensaje").orEmpty()
        if (texto.isEmpty()) return 409 to errores(listOf("mensaje" to t("Escribe un mensaje", "Write a message")))
        if ((otro.id to yo.id) in d.bloqueos) return prohibido
        val c = d.chats.firstOrNull { it.usuarios.toSet() == setOf(yo.id, otro.id) }
            ?: Chat(d.siguienteId(), listOf(yo.id, otro.id)).also { d.chats += it }
        val m = Mensaje(d.siguienteId(), yo.id, texto)
        c.mensajes += m
        c.sinLeer += otro.id
        c.sinLeer -= yo.id
        return 201 to if (f.texto("chat") == "true") jChat(c, yo, listOf(m)) else jMensaje(m)
    }

    // ---- stories ----

    /** Home row: users with stories from the last 24 h (caller first, then unseen, newest), 4 users a page. */
    fun historias(): Resultado {
        val desde = ahora() - 86400
        val porUsuario = d.historias.filter { it.fecha > desde && visible(it.usuarioId) }.groupBy { it.usuarioId }
            .filterKeys { v == null || it == v.id || (v.id to it) in d.seguimientos }
        val orden = porUsuario.entries.sortedWith(compareBy<Map.Entry<Int, List<Historia>>>(
            { it.key != v?.id }, { e -> e.value.all { v != null && v.id in it.vistas } }, { e -> -e.value.maxOf { it.fecha } }))
        return 200 to pagina(orden, 4).mapNotNull { e ->
            d.usuario(e.key)?.let { mapOf("usuario" to jUsuario(it), "historias" to e.value.sortedBy { h -> h.fecha }.map { h -> jHistoria(h) }) }
        }
    }

    fun publicarHistoria(): Resultado {
        val yo = v ?: return sinSesion
        val a = f.archivos("medio").firstOrNull() ?: return 409 to errores(listOf("medio" to t("Añade una foto o un vídeo", "Add a photo or a video")))
        val h = Historia(d.siguienteId(), yo.id, d.guardarMedio(a.datos, a.tipo))
        d.historias += h
        return 201 to jHistoria(h)
    }

    fun marcarVista(id: Int): Resultado {
        val h = d.historias.firstOrNull { it.id == id } ?: return noEncontrado
        v?.let { h.vistas += it.id }
        return hecho
    }

    /** Viewers of the caller's own story, newest first; null when it is not the caller's. */
    fun visualizadores(id: Int): List<Usuario>? {
        val h = d.historias.firstOrNull { it.id == id && it.usuarioId == v?.id } ?: return null
        return h.vistas.filter { it != h.usuarioId }.reversed().mapNotNull { d.usuario(it) }
    }

    fun historiasUsuario(id: Int): Resultado {
        val yo = v ?: return sinSesion
        if (id != yo.id) return prohibido
        return 200 to pagina(d.historias.filter { it.usuarioId == id }.sortedByDescending { it.id }, 24).map { jHistoria(it) }
    }

    fun eliminarHistoria(id: Int): Resultado {
        val yo = v ?: return sinSesion
        val h = d.historias.firstOrNull { it.id == id } ?: return noEncontrado
        if (h.usuarioId != yo.id) return prohibido
        d.historias.remove(h)
        return hecho
    }
}
