-- A short Corona app: uses every function of plugin.hyperbid once and prints each event.
local hyperbid = require "plugin.hyperbid"

local shown = {}

local function listener(event)
  print(event.name, event.phase, event.type, event.isError, event.response)
  if event.phase == "init" and not event.isError then
    hyperbid.load("interstitial", { placementId = "interstitial-1" })
    hyperbid.load("rewardedVideo", { placementId = "rewarded-1" })
    hyperbid.load("banner", { placementId = "banner-1", y = "top" })
  elseif event.phase == "loaded" and not event.isError and not shown[event.type] then
    shown[event.type] = true
    print("isAvailable", event.type, hyperbid.isAvailable(event.type))
    hyperbid.show(event.type)
  elseif event.phase == "show" and event.type == "banner" then
    hyperbid.hide()
  end
end

hyperbid.init(listener, {
  hyperBidAppID = "app-1",
  hyperBidAppKey = "key-1",
  channel = "example",
  userId = "user-1",
  showDebugLog = true,
  hasUserConsent = true,
  ccpaDoNotSell = false,
  isAutoLoad = true,
  coppaUnderAge = false,
  gdprUnderAge = false,
})
