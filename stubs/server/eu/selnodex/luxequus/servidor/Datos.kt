// Stand-in for the app's REST backend (not available here): the in-memory data behind Servidor.
package eu.selnodex.luxequus.servidor

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.awt.image.DataBufferInt
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

fun ahora() = System.currentTimeMillis() / 1000

class Ubicacion(val id: Int, var nombre: String, var lat: Double, var long: Double)

class Usuario(val id: Int, var usuario: String, var email: String, var clave: String) {
    /** Authorization token; "" after sign-out. */
    var token = ""
    var nombre = usuario
    var descripcion = ""
    var web = ""
    var telegram = ""
    var instagram = ""
    var telefono = ""
    /** File name under /medios ("" = no picture). */
    var avatar = ""
    var ubicacion: Ubicacion? = null
    var ocupaciones = listOf<Int>()
    var ocupacionPrincipal = 0
    var validado = false
    var fechaRegistro = ahora()
}

class Caballo(val id: Int, var propietarioId: Int, var usuario: String, var nombre: String) {
    var descripcion = ""
    var estatura = 0
    var fechaNacimiento = 0L
    var ueln = ""
    var nTranspondedorElectronico = ""
    var tarjetaFederativa = ""
    var web = ""
    var capaId = 0
    var precioId = 0
    var razaId = 0
    var sexoId = 0
    var ubicacion: Ubicacion? = null
    var avatar = ""
    /** origen_id to caballo_relacionado_id */
    var origenes = listOf<Pair<Int, Int>>()
    /** disciplina_id to nivel_id */
    var disciplinas = listOf<Pair<Int, Int>>()
    var disciplinaPrincipal = 0
    var orden = 0
}

/** archivo is the file name under /medios; a video's poster is the same name with .jpg. */
class Medio(val id: Int, val archivo: String, val tipo: String, val ancho: Int, val alto: Int, val duracion: Long)

class Publicacion(val id: Int, val usuarioId: Int, var descripcion: String, val medios: List<Medio>) {
    var fecha = ahora()
    var caballos = listOf<Int>()
    var ubicacion: Ubicacion? = null
    /** Likers in the order they liked. */
    val amantes = mutableListOf<Int>()
    /** Owners of tagged horses who hid the post from their horses' profiles. */
    val ocultaPor = mutableSetOf<Int>()
    var promocionadaId: Long? = null
}

class Comentario(val id: Int, val publicacionId: Int, val usuarioId: Int, val cuerpo: String) {
    var fecha = ahora()
    val amantes = mutableSetOf<Int>()
}

class Historia(val id: Int, val usuarioId: Int, val medio: Medio) {
    var fecha = ahora()
    /** Viewers in the order they saw it. */
    val vistas = linkedSetOf<Int>()
}

class Mensaje(val id: Int, val emisorId: Int, val mensaje: String) {
    var fecha = ahora()
}

class Chat(val id: Int, val usuarios: List<Int>) {
    val mensajes = mutableListOf<Mensaje>()
    val sinLeer = mutableSetOf<Int>()
    fun otro(yo: Int) = usuarios.firstOrNull { it != yo } ?: yo
}

class Notificacion(val id: Int, val destinoId: Int, val tipo: String, val usuarioId: Int, val caballoId: Int = 0, val publicacionId: Int = 0) {
    var fecha = ahora()
    var leida = false
}

class Etiqueta(val id: Int, val texto: String)

/** tipo: "usuario", "publicacion" or "historia". */
class Reporte(val tipo: String, val autorId: Int, val objetoId: Long, val motivo: String)

/** Mail the backend would send; tipo "clave" (new password) or "datos" (the user's data). */
class Correo(val para: String, val tipo: String, val texto: String)

class Datos(fuente: JsonObject) {
    var apiVersion: String = fuente["api_version"].asString
    val catalogos: Map<String, JsonArray> = listOf("capas", "disciplinas", "ocupaciones", "origenes", "precios", "razas", "sexos")
        .associateWith { fuente.getAsJsonArray(it) }

    val usuarios = mutableListOf<Usuario>()
    val caballos = mutableListOf<Caballo>()
    val publicaciones = mutableListOf<Publicacion>()
    val comentarios = mutableListOf<Comentario>()
    val historias = mutableListOf<Historia>()
    val chats = mutableListOf<Chat>()
    val notificaciones = mutableListOf<Notificacion>()
    val etiquetas = mutableListOf<Etiqueta>()
    val ubicaciones = mutableListOf<Ubicacion>()
    /** (follower, followed user) */
    val seguimientos = mutableSetOf<Pair<Int, Int>>()
    /** (follower, horse) */
    val seguimientosCaballos = mutableSetOf<Pair<Int, Int>>()
    /** (blocker, blocked) */
    val bloqueos = mutableSetOf<Pair<Int, Int>>()
    /** (user, publicacion_promocionada_id) marked "not interested" */
    val ignoradas = mutableSetOf<Pair<Int, Long>>()
    val reportes = mutableListOf<Reporte>()
    val correos = mutableListOf<Correo>()
    /** push token to user id */
    val suscripciones = mutableMapOf<String, Int>()
    /** media bytes by file name */
    val archivos = mutableMapOf<String, ByteArray>()

    private var ultimoId = 0

    init {
        fuente.getAsJsonArray("usuarios")?.forEach {
            val o = it.asJsonObject
            usuarios += Usuario(o["id"].asInt, o["usuario"].asString, o["email"].asString, o["clave"].asString).apply {
                nombre = o["nombre"].asString
                validado = o["validado"]?.asBoolean ?: false
            }
        }
        ultimoId = usuarios.maxOfOrNull { it.id } ?: 0
    }

    fun siguienteId() = ++ultimoId
    fun nuevoToken() = UUID.randomUUID().toString().replace("-", "")

    fun usuario(id: Int) = usuarios.firstOrNull { it.id == id }
    fun caballo(id: Int) = caballos.firstOrNull { it.id == id }
    fun publicacion(id: Int) = publicaciones.firstOrNull { it.id == id }
    fun porToken(token: String) = if (token.isEmpty()) null else usuarios.firstOrNull { it.token == token }

    /** Adds a user as sign-up does; the returned record holds its token. */
    fun crearUsuario(usuario: String, email: String, clave: String) =
        Usuario(siguienteId(), usuario, email, clave).also { it.token = nuevoToken(); usuarios += it }

    fun handleOcupado(handle: String, excepto: Any? = null) =
        usuarios.any { it !== excepto && it.usuario.equals(handle, true) } || caballos.any { it !== excepto && it.usuario.equals(handle, true) }

    fun notificar(destino: Int, tipo: String, autor: Int, caballoId: Int = 0, publicacionId: Int = 0) {
        if (destino != autor) notificaciones += Notificacion(siguienteId(), destino, tipo, autor, caballoId, publicacionId)
    }

    fun registrarEtiquetas(texto: String) = etiquetasDe(texto).forEach { t ->
        if (etiquetas.none { it.texto.equals(t, true) }) etiquetas += Etiqueta(siguienteId(), t)
    }

    /** A place by name (users, horses) or, with no name, by coordinates (posts); null when neither is given. */
    fun ubicacion(nombre: String?, lat: Double, long: Double): Ubicacion? {
        val n = nombre?.trim().orEmpty()
        if (n.isEmpty() && lat == 0.0 && long == 0.0) return null
        val u = if (n.isNotEmpty()) ubicaciones.firstOrNull { it.nombre.equals(n, true) }
        else ubicaciones.firstOrNull { it.lat == lat && it.long == long }
        if (u != null) {
            if (u.lat == 0.0 && u.long == 0.0) { u.lat = lat; u.long = long }
            return u
        }
        val nueva = Ubicacion(siguienteId(), n.ifEmpty { String.format(Locale.ROOT, "%.4f, %.4f", lat, long) }, lat, long)
        ubicaciones += nueva
        return nueva
    }

    /** Stores an uploaded file: images as <id>.jpg, MP4 videos as <id>.mp4 with a <id>.jpg poster. */
    fun guardarMedio(bytes: ByteArray, tipoContenido: String?): Medio {
        val id = siguienteId()
        if (esMp4(bytes) || tipoContenido?.startsWith("video") == true) {
            val (ancho, alto, duracion) = medirMp4(bytes)
            archivos["$id.mp4"] = bytes
            archivos["$id.jpg"] = cartel(ancho, alto)
            return Medio(id, "$id.mp4", "video", ancho, alto, if (duracion > 0) duracion else 15000)
        }
        val (ancho, alto) = medirImagen(bytes)
        archivos["$id.jpg"] = bytes
        return Medio(id, "$id.jpg", "imagen", ancho, alto, 5000)
    }

    fun eliminarPublicacion(p: Publicacion) {
        publicaciones.remove(p)
        comentarios.removeAll { it.publicacionId == p.id }
        notificaciones.removeAll { it.publicacionId == p.id }
    }

    fun eliminarCaballo(c: Caballo) {
        caballos.remove(c)
        publicaciones.forEach { it.caballos -= c.id }
        caballos.forEach { o -> o.origenes = o.origenes.filter { it.second != c.id } }
        seguimientosCaballos.removeAll { it.second == c.id }
        notificaciones.removeAll { it.caballoId == c.id }
    }

    fun eliminarUsuario(u: Usuario) {
        caballos.filter { it.propietarioId == u.id }.forEach { eliminarCaballo(it) }
        publicaciones.filter { it.usuarioId == u.id }.forEach { eliminarPublicacion(it) }
        comentarios.removeAll { it.usuarioId == u.id }
        historias.removeAll { it.usuarioId == u.id }
        chats.removeAll { u.id in it.usuarios }
        notificaciones.removeAll { it.destinoId == u.id || it.usuarioId == u.id }
        seguimientos.removeAll { it.first == u.id || it.second == u.id }
        seguimientosCaballos.removeAll { it.first == u.id }
        bloqueos.removeAll { it.first == u.id || it.second == u.id }
        suscripciones.values.removeAll { it == u.id }
        publicaciones.forEach { it.amantes.remove(u.id); it.ocultaPor.remove(u.id) }
        comentarios.forEach { it.amantes.remove(u.id) }
        historias.forEach { it.vistas.remove(u.id) }
        usuarios.remove(u)
    }

    companion object {
        fun cargar() = Datos(JsonParser.parseReader(InputStreamReader(Datos::class.java.getResourceAsStream("/datos.json")!!, Charsets.UTF_8)).asJsonObject)

        fun etiquetasDe(texto: String) = Regex("#([\\p{L}\\p{N}_]+)").findAll(texto).map { it.groupValues[1] }.distinct().toList()
        fun mencionesDe(texto: String) = Regex("@([A-Za-z0-9_|-]+)").findAll(texto).map { it.groupValues[1] }.distinct().toList()

        fun esMp4(b: ByteArray) = b.size > 12 && String(b, 4, 4, Charsets.ISO_8859_1) == "ftyp"

        fun tipoContenido(b: ByteArray) = when {
            esMp4(b) -> "video/mp4"
            b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
            b.size > 8 && String(b, 1, 3, Charsets.ISO_8859_1) == "PNG" -> "image/png"
            b.size > 6 && String(b, 0, 4, Charsets.ISO_8859_1) == "GIF8" -> "image/gif"
            b.size > 12 && String(b, 8, 4, Charsets.ISO_8859_1) == "WEBP" -> "image/webp"
            else -> "application/octet-stream"
        }

        private fun medirImagen(b: ByteArray): Pair<Int, Int> = try {
            ImageIO.createImageInputStream(ByteArrayInputStream(b)).use { entrada ->
                val lector = ImageIO.getImageReaders(entrada).asSequence().firstOrNull()
                if (lector == null) 0 to 0 else {
                    lector.input = entrada
                    (lector.getWidth(0) to lector.getHeight(0)).also { lector.dispose() }
                }
            }
        } catch (e: Exception) {
            0 to 0
        }

        /** Width, height (rotation applied) and duration in ms from the moov/mvhd/tkhd boxes. */
        private fun medirMp4(b: ByteArray): Triple<Int, Int, Long> {
            var ancho = 0
            var alto = 0
            var duracion = 0L
            fun u32(p: Int) = ((b[p].toLong() and 0xff) shl 24) or ((b[p + 1].toLong() and 0xff) shl 16) or
                    ((b[p + 2].toLong() and 0xff) shl 8) or (b[p + 3].toLong() and 0xff)
            fun cajas(inicio: Int, fin: Int) {
                var p = inicio
                while (p + 8 <= fin) {
                    var tam = u32(p)
                    var cabecera = 8
                    if (tam == 1L && p + 16 <= fin) { tam = (u32(p + 8) shl 32) or u32(p + 12); cabecera = 16 }
                    if (tam == 0L) tam = (fin - p).toLong()
                    if (tam < cabecera || p + tam > fin) return
                    val c = p + cabecera
                    val finCaja = (p + tam).toInt()
                    when (String(b, p + 4, 4, Charsets.ISO_8859_1)) {
                        "moov", "trak" -> cajas(c, finCaja)
                        "mvhd" -> {
                            val v1 = b[c].toInt() == 1
                            val escala = if (v1) u32(c + 20) else u32(c + 12)
                            val d = if (v1) (u32(c + 24) shl 32) or u32(c + 28) else u32(c + 16)
                            if (escala > 0) duracion = d * 1000 / escala
                        }
                        "tkhd" -> {
                            val w = (u32(finCaja - 8) shr 16).toInt()
                            val h = (u32(finCaja - 4) shr 16).toInt()
                            if (w > 0 && h > 0 && ancho == 0) {
                                // matrix entry a is 0 for a 90 or 270 degree rotation
                                val girado = u32(c + if (b[c].toInt() == 1) 52 else 40) == 0L
                                ancho = if (girado) h else w
                                alto = if (girado) w else h
                            }
                        }
                    }
                    p = finCaja
                }
            }
            try { cajas(0, b.size) } catch (e: Exception) { }
            return Triple(ancho, alto, duracion)
        }

        /** A plain grey JPEG in the video's proportions (frames are not decoded here). */
        private fun cartel(ancho: Int, alto: Int): ByteArray {
            val escala = maxOf(1.0, maxOf(ancho, alto) / 640.0)
            val w = if (ancho > 0 && alto > 0) maxOf(1, (ancho / escala).toInt()) else 320
            val h = if (ancho > 0 && alto > 0) maxOf(1, (alto / escala).toInt()) else 240
            val imagen = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
            (imagen.raster.dataBuffer as DataBufferInt).data.fill(0x5a5a5a)
            return ByteArrayOutputStream().also { ImageIO.write(imagen, "jpg", it) }.toByteArray()
        }
    }
}
