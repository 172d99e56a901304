package eu.selnodex.luxequus

import androidx.viewpager.widget.ViewPager
import android.widget.LinearLayout
import eu.selnodex.luxequus.activities.InicioActivity
import eu.selnodex.luxequus.activities.bienvenida.BienvenidaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CuentaTest : Prueba() {
    @Test
    fun bienvenidaYModoInvitado() {
        arrancar()
        assertTrue(frente is BienvenidaActivity)
        val paginador = vista<ViewPager>(R.id.paginador)
        paginador.currentItem = 2
        host.asentar()
        val puntos = vista<LinearLayout>(R.id.puntos)
        assertEquals(7, puntos.childCount)
        pulsar(R.id.verApp)
        assertTrue(frente is InicioActivity)
        pulsar(R.id.botonMenuSubir)
        println(textos())
    }
}
