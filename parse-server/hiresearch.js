// Auth provider "hiresearch": authData {id: healthCode, bridgeSession} is valid while the research platform
// (PLATFORM_URL) accepts the session: it answers 401 to a call with a missing, unknown or expired session.
const Parse = require('parse/node').Parse;

const platform = (process.env.PLATFORM_URL || 'http://127.0.0.1:18080/').replace(/\/?$/, '/');

module.exports = {
  async validateAuthData(authData) {
    let ok = false;
    if (authData && authData.id && authData.bridgeSession) {
      try {
        const res = await fetch(platform + 'bridgeservice/v1/user/info', {
          headers: { 'Bridge-Session': authData.bridgeSession },
        });
        ok = res.status !== 401;
      } catch (e) {
        ok = false;
      }
    }
    if (!ok) {
      throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'hiresearch session is not valid');
    }
  },
  validateAppId() {
    return Promise.resolve();
  },
};
