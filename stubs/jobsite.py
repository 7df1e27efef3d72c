"""Stand-in for the recruiting site's server, which can't be had here: answers the app's forms from users in
memory. Usage: python3 stubs/jobsite.py PORT (the app reaches it as its HTTP proxy)."""
import datetime, json, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, HTTPServer

SIGN_IN, SHARE_AND_CHAT = 5, 20 + 20
# userId -> balance, points, points earned on `day`, last sign-in day
USERS = {uid: {"balance": balance, "points": points, "today": 0, "day": None, "signed": None}
         for uid, balance, points in [("1001", 120, 85), ("1002", 30, 240), ("1003", 0, 40)]}


def user_today(form):
    user, today = USERS.get(form.get("userId", "")), datetime.date.today()
    if user and user["day"] != today:
        user["day"], user["today"] = today, 0
    return user


def rights(form):
    if not form.get("userId"):
        return {"code": 1, "msg": "缺少用户id"}
    user = USERS.get(form["userId"])
    return {"code": 0, "data": user and {"balance": user["balance"]}}


def sign_in(form):
    user = user_today(form)
    if user is None or form.get("taskType") != "2":
        return {"code": "1", "msg": "用户或任务不存在"}
    if user["signed"] == user["day"]:
        return {"code": "2", "msg": "今日已签到"}
    user["signed"] = user["day"]
    user["points"] += SIGN_IN
    user["today"] += SIGN_IN
    return {"code": "0"}


def points(form):
    user = user_today(form)
    if user is None:
        return {"code": "1", "msg": "用户不存在"}
    return {"code": "0", "data": {"rank": 1 + sum(u["points"] > user["points"] for u in USERS.values()),
                                  "points": user["points"], "todayPoints": user["today"], "signInPoints": SIGN_IN,
                                  "restPoints": SIGN_IN + SHARE_AND_CHAT - user["today"]}}


ROUTES = {"/rights/getMemberRightsByUserId.do": rights, "/task/signOnTaskOptions.do": sign_in, "/": points}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(urllib.parse.urlsplit(self.path).path or "/")
        form = urllib.parse.parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode(), True)
        if route is None:
            return self.send_error(404)
        data = json.dumps(route({k: v[0] for k, v in form.items()}), ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.send_error(404)

    def log_message(self, *args):
        pass


HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
