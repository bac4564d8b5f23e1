/*
 * Splash screen that plays the root view's background animation, then after 1.5 seconds opens
 * MainActivity with a fade and finishes itself. With internet it first requests the messaging
 * token and signs in to Firebase, moving on once sign-in completes, whether it succeeded or
 * failed; without internet it moves on at once.
 */
package com.lanvetro.dhammapiya.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.databinding.ActivitySplashBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.util.AppUtils

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var animationDrawable: AnimationDrawable
    @Inject
    lateinit var auth: FirebaseAuth

    private fun goNext(){
        // The running check makes repeated calls do nothing while the animation plays; the
        // coroutine belongs to lifecycleScope and is cancelled if the activity is destroyed during
        // the delay.
        if (!animationDrawable.isRunning){
            animationDrawable.start()
            lifecycleScope.launch {
                delay(1500)
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = getString(R.string.version_name, AppUtils.getVersionName(this))
        // The layout's root background must be an AnimationDrawable, or this cast throws.
        animationDrawable = binding.root.background as AnimationDrawable
        animationDrawable.apply {
            setEnterFadeDuration(1000)
            setExitFadeDuration(1000)
        }
        if(AppUtils.hasInternet(this)){
            FirebaseMessaging.getInstance().token.addOnCompleteListener { }
            auth.signInWithEmailAndPassword("admin@mail.example", "PASSWORD_PLACEHOLDER")
                .addOnCompleteListener {
                    goNext()
                }
        } else{
            goNext()
        }
    }
    companion object {}

    override fun onPause() {
        super.onPause()
        if (animationDrawable.isRunning){
            animationDrawable.stop()
        }
    }
}
