"""Stand-in for the recruiting site's server (boss.jobsite.example), which can't be had here.
Keeps a few users in memory and answers the coin and points screens' POSTed forms from that state.
Usage: python3 stubs/jobsite.py PORT  (the app reaches it as its HTTP proxy)"""
import datetime, json, sys, threading, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SIGN_IN_POINTS = 5
SHARE_LIMIT = CHAT_LIMIT = 20
# userId -> coin balance, points, points earned on `day`, last sign-in day
USERS = {uid: {"balance": balance, "points": points, "today": 0, "day": None, "signed": None}
         for uid, balance, points in [("1001", 120, 85), ("1002", 30, 240), ("1003", 0, 40)]}
LOCK = threading.Lock()


def user_today(uid):
    user = USERS.get(uid)
    if user and user["day"] != datetime.date.today():
        user["day"], user["today"] = datetime.date.today(), 0
    return user


def rights(form):
    uid = form.get("userId", "")
    if not uid:
        return {"code": 1, "msg": "缺少用户id"}
    user = USERS.get(uid)
    return {"code": 0, "data": user and {"balance": user["balance"]}}


def sign_in(form):
    user = user_today(form.get("userId", ""))
    if user is None or form.get("taskType") != "2":
        return {"code": "1", "msg": "用户或任务不存在"}
    if user["signed"] == datetime.date.today():
        return {"code": "2", "msg": "今日已签到"}
    user["signed"] = datetime.date.today()
    user["points"] += SIGN_IN_POINTS
    user["today"] += SIGN_IN_POINTS
    return {"code": "0"}


def points(form):
    user = user_today(form.get("userId", ""))
    if user is None:
        return {"code": "1", "msg": "用户不存在"}
    return {"code": "0", "data": {
        "rank": 1 + sum(other["points"] > user["points"] for other in USERS.values()),
        "points": user["points"], "todayPoints": user["today"],
        "restPoints": SIGN_IN_POINTS + SHARE_LIMIT + CHAT_LIMIT - user["today"], "signInPoints": SIGN_IN_POINTS}}


ROUTES = {"/rights/getMemberRightsByUserId.do": rights, "/task/signOnTaskOptions.do": sign_in, "/": points}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(urllib.parse.urlsplit(self.path).path or "/")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        if route is None:
            return self.send_error(404)
        with LOCK:
            answer = route({k: v[0] for k, v in urllib.parse.parse_qs(body, keep_blank_values=True).items()})
        data = json.dumps(answer, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.send_error(404)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
