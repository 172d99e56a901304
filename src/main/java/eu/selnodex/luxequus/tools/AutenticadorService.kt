package eu.selnodex.luxequus.tools

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * Declara el autenticador del tipo de cuenta de la app, sin el que Android no le deja añadir, leer ni quitar sus cuentas.
 * La app guarda el token con setAuthToken y quita la cuenta ella misma, así que no usa ninguno de sus métodos.
 */
class AutenticadorService : Service() {

    /**
     * A new authenticator on each bind; it holds no state.
     */
    override fun onBind(intent: Intent): IBinder = Autenticador(this).iBinder

    class Autenticador(context: Context) : AbstractAccountAuthenticator(context) {
        /**
         * Every method throws, so any AccountManager request sent here fails.
         */
        override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle = throw UnsupportedOperationException()
        override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle = throw UnsupportedOperationException()
        override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle?): Bundle = throw UnsupportedOperationException()
        override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle?): Bundle = throw UnsupportedOperationException()
        override fun getAuthTokenLabel(authTokenType: String): String = throw UnsupportedOperationException()
        override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String?, options: Bundle?): Bundle = throw UnsupportedOperationException()
        override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle = throw UnsupportedOperationException()
    }
}
