package com.zaldatix.mobile.ZaldatixBank.support.fragments
